/*
 * Drives a libGDX application through one current screen and the shared stage held by
 * StageManager. showScreen swaps the current screen and calls its onShow. render clears the frame,
 * updates the screen, then lets the stage act and draw. One key listener on the stage forwards key
 * presses to whichever screen is current when the key arrives. StageManager.init must run before
 * the first showScreen, render or resize, since each of them reads its stage.
 */
package com.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Runs the current screen and the stage of StageManager. Keys that reach the stage go to the
 * current screen's onKeyDown.
 */
public abstract class BaseGame implements ApplicationListener {
    private BaseScreen currentScreen;
    private InputListener keyListener;

    public BaseScreen getCurrentScreen() {
        return currentScreen;
    }

    public void showScreen(BaseScreen screen) {
        // The listener is created and added only once, so changing screens never stacks listeners.
        if (keyListener == null) {
            keyListener = new InputListener() {
                @Override
                public boolean keyDown(InputEvent event, int keycode) {
                    return currentScreen != null && currentScreen.onKeyDown(keycode);
                }
            };
            StageManager.getStage().addListener(keyListener);
        }
        // The screen becomes current before onShow runs, so keys and updates during onShow already
        // reach it.
        currentScreen = screen;
        screen.onShow();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The screen updates before the stage acts, so actor changes it makes are drawn in the
        // same frame.
        if (currentScreen != null)
            currentScreen.update();
        StageManager.getStage().act(Gdx.graphics.getDeltaTime());
        StageManager.getStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true flag centres the camera on the virtual world after the viewport refits the
        // window.
        StageManager.getStage().getViewport().update(width, height, true);
        if (currentScreen != null)
            currentScreen.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (currentScreen != null)
            currentScreen.dispose();
        StageManager.getStage().dispose();
    }
}
