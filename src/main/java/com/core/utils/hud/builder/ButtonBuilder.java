/*
 * Records a background drawable and a list of parts, each an icon or a label to add later. build()
 * first makes the HudButton through ActorBuilder, sized and placed, then runs the parts in the
 * order they were given. Parts see the final button size when placing themselves.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;

import java.util.function.Consumer;

/**
 * A HudButton of a ui region or nine-patch, with icons and a label placed on it by align point.
 */
public class ButtonBuilder extends ActorBuilder<ButtonBuilder> {
    private Drawable background;
    /**
     * Parts run only in build, so every build gets its own icons and label.
     */
    private final Array<Consumer<HudButton>> parts = new Array<>();
    /**
     * The label part reads this field when it runs, so labelColor applies even when called after
     * label().
     */
    private Color labelColor = Color.WHITE;

    public static ButtonBuilder create() {
        return new ButtonBuilder();
    }

    public ButtonBuilder texture(String name) {
        // texture and ninePatch share one background, and the later call wins.
        background = uiRegion(name);
        return this;
    }

    public ButtonBuilder ninePatch(String name, int left, int right, int top, int bottom) {
        background = uiNinePatch(name, left, right, top, bottom);
        return this;
    }

    public ButtonBuilder icon(String name, float x, float y, int align) {
        return iconScaled(name, x, y, align, 1);
    }

    public ButtonBuilder iconScaled(String name, float x, float y, int align, float scale) {
        parts.add(button -> {
            Image image = new Image(uiRegion(name));
            // An icon is enlarged by resizing rather than setScale, so its align point matches the
            // scaled size.
            image.setSize(image.getWidth() * scale, image.getHeight() * scale);
            place(button, image, x, y, align);
        });
        return this;
    }

    public ButtonBuilder label(String text, String font, float x, float y, int align) {
        parts.add(button -> {
            // Only the last label part stays reachable through button.label and setText.
            button.label = new Label(text, new Label.LabelStyle(MainGame.getDataStore().getFont(font), labelColor));
            button.label.setAlignment(Align.center);
            place(button, button.label, x, y, align);
        });
        return this;
    }

    public ButtonBuilder labelColor(String hex) {
        labelColor = Color.valueOf(hex);
        return this;
    }

    private static void place(HudButton button, Actor part, float x, float y, int align) {
        // Parts ignore touches, so clicks on an icon or the label reach the button.
        part.setTouchable(Touchable.disabled);
        button.addActor(part);
        HudGroup.place(button, part, x, y, align);
    }

    @Override
    protected HudButton newActor() {
        return new HudButton(background);
    }

    @Override
    public HudButton build() {
        // The button is sized before the parts run, so they are placed against its final size.
        HudButton button = (HudButton) super.build();
        for (Consumer<HudButton> part : parts)
            part.accept(button);
        return button;
    }
}
