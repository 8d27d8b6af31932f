/*
 * Runs MainGame on desktop with the desktop platform, in a 405 by 720 window (9:16 portrait),
 * capped at 60 frames per second while focused.
 */
package com.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Puzzle");
        config.setWindowedMode(405, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MainGame(new DesktopPlatform()), config);
    }
}
