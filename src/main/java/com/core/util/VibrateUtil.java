/*
 * Vibrates the device only when the current session has vibration switched on.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.game.MainGame;

public class VibrateUtil {
    /** Vibrates for the given milliseconds when the player's setting allows it. */
    public static void vibrate(int milliseconds) {
        if (MainGame.getSession().vibrateOn())
            Gdx.input.vibrate(milliseconds);
    }
}
