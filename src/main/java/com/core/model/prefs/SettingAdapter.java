/*
 * Reports whether the player has music, sound effects and vibration switched on.
 */
package com.core.model.prefs;

public interface SettingAdapter {
    boolean musicOn();

    boolean soundOn();

    boolean vibrateOn();
}
