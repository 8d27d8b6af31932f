/*
 * Base for the game's screens: BaseGame calls onShow on a switch and update every frame.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;

/**
 * A screen of the game: shown by BaseGame, updated once a frame before the stage acts.
 */
public abstract class BaseScreen {
    public abstract void onShow();

    public abstract void update();

    public abstract void dispose();

    /**
     * Returning true tells the stage listener the key was handled; the default leaves every key
     * unhandled.
     */
    public boolean onKeyDown(int keycode) {
        return false;
    }

    public void resize(int width, int height) {
    }

    /**
     * The running ApplicationListener must be a BaseGame, or this cast throws.
     */
    public void changeScreen(BaseScreen screen) {
        ((BaseGame) Gdx.app.getApplicationListener()).showScreen(screen);
    }
}
