/*
 * A group that stretches its background image to its own size, so resizing the button resizes the
 * background. Icons and the label are added as extra children by ButtonBuilder.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button of a background image with icons and a text label over it.
 */
public class HudButton extends Group {
    private final Image image;
    /**
     * Null until a label is added by ButtonBuilder, so setText needs a button built with a label.
     */
    public Label label;

    public HudButton(Drawable background) {
        image = new Image(background);
        addActor(image);
        // The button starts at the background's natural size. setSize calls sizeChanged, which
        // keeps the image in step.
        setSize(image.getWidth(), image.getHeight());
    }

    @Override
    protected void sizeChanged() {
        image.setSize(getWidth(), getHeight());
    }

    public Image getImage() {
        return image;
    }

    public void setText(String text) {
        label.setText(text);
    }
}
