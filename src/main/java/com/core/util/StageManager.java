/*
 * Holds the game's single Stage in a static field. Everything that adds actors or reads the world
 * size goes through this one stage.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Holds the one Stage of the game: a virtual world of the given size, fitted to the window.
 */
public class StageManager {
    private static Stage stage;

    public static void init(float width, float height, float x, float y) {
        // FitViewport keeps the world's aspect ratio and letterboxes the rest of the window.
        stage = new Stage(new FitViewport(width, height));
        // Offsetting the root shifts every actor on the stage by x and y in world units.
        stage.getRoot().setPosition(x, y);
        // The stage becomes the only input processor, which is how BaseGame's key listener
        // receives keys.
        Gdx.input.setInputProcessor(stage);
    }

    public static Stage getStage() {
        return stage;
    }

    public static InputProcessor getInputProcessor() {
        return stage;
    }
}
