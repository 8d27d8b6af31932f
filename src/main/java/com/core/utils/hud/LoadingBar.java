/*
 * Draws a background region at its natural size with a fill image over it, inset by the padding.
 * setValue sets the fill's width as a fraction of the inner width, either at once or with a short
 * animation.
 */
package com.core.utils.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A progress bar: the fill region grows over the background region, inset by padX and padY.
 */
public class LoadingBar extends Group {
    private final Image fill;
    /**
     * padY needs no field, because it only fixes the fill's height here.
     */
    private final float padX;

    public LoadingBar(TextureRegion background, TextureRegion fillRegion, float padX, float padY) {
        this.padX = padX;
        Image back = new Image(background);
        setSize(back.getWidth(), back.getHeight());
        addActor(back);
        fill = new Image(fillRegion);
        // The fill starts with zero width, so a new bar shows empty.
        fill.setBounds(padX, padY, 0, getHeight() - 2 * padY);
        addActor(fill);
    }

    /** value from 0 to 1; animate grows the fill over 0.2 s. */
    public void setValue(float value, boolean animate) {
        // For example, a background 300 wide with padX 10 and value 0.5 gives a fill width of 140.
        float width = (getWidth() - 2 * padX) * value;
        // A running size animation is cleared, or it would keep resizing toward the earlier value.
        fill.clearActions();
        if (animate)
            fill.addAction(Actions.sizeTo(width, fill.getHeight(), 0.2f));
        else
            fill.setWidth(width);
    }
}
