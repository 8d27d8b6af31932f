/*
 * Wraps the game's Hud for code outside the screens.
 */
package com.core.utils.hud;

/**
 * Gives code outside the screens the game's Hud.
 */
public class HudController {
    public final Hud hud;

    public HudController(Hud hud) {
        this.hud = hud;
    }
}
