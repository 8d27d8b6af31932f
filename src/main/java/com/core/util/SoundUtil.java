/*
 * Sound effects play straight from the DataStore unless muted. One looping background track is
 * tracked by name and instance. The mute flags persist, so a track started while muted stays
 * silent until muteMusic(false).
 */
package com.core.util;

import com.badlogic.gdx.audio.Music;
import com.game.MainGame;

/**
 * Plays the sounds and the music loaded by the DataStore, unless they are muted.
 */
public class SoundUtil {
    private static boolean soundMuted, musicMuted;
    private static String musicName;
    private static Music music;

    public static void init() {
        // Resets both mute flags and forgets the track object. musicName keeps its last value.
        soundMuted = musicMuted = false;
        music = null;
    }

    public static void play(String name) {
        if (!soundMuted)
            MainGame.getDataStore().getSound(name).play();
    }

    /** Names the background music that playMusic and muteMusic act on. */
    public static void registerMusic(String name) {
        musicName = name;
    }

    public static void playMusic(String name) {
        registerMusic(name);
        // The track is looked up and set looping even when muted, so a later muteMusic(false) can
        // start it.
        music = MainGame.getDataStore().getMusic(musicName);
        music.setLooping(true);
        if (!musicMuted)
            music.play();
    }

    public static void muteSound(boolean muted) {
        soundMuted = muted;
    }

    public static void muteMusic(boolean muted) {
        musicMuted = muted;
        // Before any playMusic there is no track to pause or play, but the flag still applies to
        // the next playMusic.
        if (music == null)
            return;
        if (muted)
            music.pause();
        else
            music.play();
    }

}
