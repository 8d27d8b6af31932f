/*
 * Builds an Image of an atlas region, a nine-patch or a flat colour, tinted by the stored colour.
 * Flat colours reuse one 1×1 white texture. The tint multiplies it into the requested colour and
 * alpha.
 */
package com.core.utils.hud.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An Image of a region of the ui atlas, a nine-patch of one, or a plain colour.
 */
public class ImageBuilder extends ActorBuilder<ImageBuilder> {
    /**
     * Created on the first colored call and shared by every builder afterwards.
     */
    private static Texture white;
    private Drawable drawable;
    /**
     * White leaves regions and nine-patches untinted.
     */
    private Color color = Color.WHITE;

    public static ImageBuilder create() {
        return new ImageBuilder();
    }

    public ImageBuilder region(String name) {
        drawable = uiRegion(name);
        return this;
    }

    public ImageBuilder ninePatch(String name, int left, int right, int top, int bottom) {
        drawable = uiNinePatch(name, left, right, top, bottom);
        return this;
    }

    /** A plain image of the colour (hex such as "000000ff") at the given alpha. */
    public ImageBuilder colored(String hex, float alpha) {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            // The texture already holds the pixel data, so the pixmap is no longer needed.
            pixmap.dispose();
        }
        drawable = new TextureRegionDrawable(white);
        color = Color.valueOf(hex);
        // The alpha argument replaces any alpha in the hex string, so "000000" with alpha 0.5
        // gives half-transparent black.
        color.a = alpha;
        return this;
    }

    @Override
    protected Image newActor() {
        Image image = new Image(drawable);
        image.setColor(color);
        return image;
    }

    @Override
    public Image build() {
        return (Image) super.build();
    }
}
