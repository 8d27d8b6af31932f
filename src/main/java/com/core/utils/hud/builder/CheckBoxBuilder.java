/*
 * Builds a CheckBox whose check images come from the ui atlas. The style is kept on the builder
 * and filled in by onImage and offImage. Every CheckBox built by one builder uses that same style
 * object.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.game.MainGame;

/**
 * A CheckBox drawn as one ui region when checked and another when not.
 */
public class CheckBoxBuilder extends ActorBuilder<CheckBoxBuilder> {
    private final CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();

    public static CheckBoxBuilder create() {
        return new CheckBoxBuilder();
    }

    public CheckBoxBuilder onImage(String name) {
        style.checkboxOn = uiRegion(name);
        return this;
    }

    public CheckBoxBuilder offImage(String name) {
        style.checkboxOff = uiRegion(name);
        return this;
    }

    @Override
    protected CheckBox newActor() {
        // CheckBox builds a Label, which needs a font even though the text is empty.
        style.font = MainGame.getDataStore().getFont("font");
        CheckBox checkBox = new CheckBox("", style);
        // The preferred size comes from the check images; size() in the builder overrides it,
        // because build applies it afterwards.
        checkBox.setSize(checkBox.getPrefWidth(), checkBox.getPrefHeight());
        return checkBox;
    }
}
