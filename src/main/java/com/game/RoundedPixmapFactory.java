/*
 * Builds a filled rounded rectangle in a new RGBA8888 pixmap. A white mask is drawn from four
 * corner circles and two overlapping bands, then each non-zero mask pixel is painted in the
 * requested color.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class RoundedPixmapFactory {
    public static Pixmap createRoundedPixmap(int width, int height, int cornerRadius, Color color, float alpha) {
        Pixmap roundedPixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

        // This is a temporary mask, and only whether each pixel is non-zero is used later.
        Pixmap alphaPixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        alphaPixmap.setColor(Color.WHITE);

        // vẽ bốn góc tròn
        alphaPixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        // Right and bottom centres subtract 1 because the last pixel index is width-1 or height-1.
        // With width 100 and radius 10, the right circles are centred at x=89.
        alphaPixmap.fillCircle(width - cornerRadius - 1, cornerRadius, cornerRadius);
        alphaPixmap.fillCircle(cornerRadius, height - cornerRadius - 1, cornerRadius);
        alphaPixmap.fillCircle(width - cornerRadius - 1, height - cornerRadius - 1, cornerRadius);

        // điền hình chữ nhật ở giữa
        alphaPixmap.fillRectangle(cornerRadius, 0, width - 2 * cornerRadius, height);
        alphaPixmap.fillRectangle(0, cornerRadius, width, height - 2 * cornerRadius);

        // The alpha argument replaces color.a.
        roundedPixmap.setColor(color.r, color.g, color.b, alpha);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (alphaPixmap.getPixel(x, y) != 0) {
                    roundedPixmap.drawPixel(x, y);
                }
            }
        }

        // The mask is freed here, and the returned pixmap belongs to the caller to dispose.
        alphaPixmap.dispose();

        return roundedPixmap;
    }
}
