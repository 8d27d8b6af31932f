/*
 * Builds a centred Label from text, a font name, a colour, a font scale and wrapping. It is sized
 * to its preferred size unless size() is given.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.MainGame;

/**
 * A centred Label in the font "font" (or the one named) and colour given.
 */
public class LabelBuilder extends ActorBuilder<LabelBuilder> {
    private String text = "", font = "font";
    private Color color = Color.WHITE;
    private float fontScale = 1;
    private boolean wrap;

    public static LabelBuilder create() {
        return new LabelBuilder();
    }

    public LabelBuilder text(String text) {
        this.text = text;
        return this;
    }

    public LabelBuilder font(String font) {
        this.font = font;
        return this;
    }

    public LabelBuilder color(String hex) {
        color = Color.valueOf(hex);
        return this;
    }

    public LabelBuilder fontScale(float fontScale) {
        this.fontScale = fontScale;
        return this;
    }

    public LabelBuilder wrap(boolean wrap) {
        this.wrap = wrap;
        return this;
    }

    @Override
    protected Label newActor() {
        // The font is fetched by name plus .fnt, and is loaded on the spot if not already loaded.
        Label label = new Label(text, new Label.LabelStyle(MainGame.getDataStore().getFont(font), color));
        label.setAlignment(Align.center);
        label.setFontScale(fontScale);
        label.setWrap(wrap);
        // Done after the font scale is set, so the size includes it. With wrap on, a Label's
        // preferred width is 0, so a wrapped label needs size().
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        return label;
    }
}
