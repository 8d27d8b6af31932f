/*
 * Per-round counters and flags for one play session. Fields start at Java defaults until reset is
 * called.
 */
package com.core.model.composite;

public class PlayData {

    public boolean extraslot;
    public boolean removetile;
    public boolean revival;
    public int combo;
    public int gold_collect;
    public int hint;
    public int shuffle;
    public String reasonDead;
    public int hammerPZ;
    public int rocketPZ;
    public int undo;
    public int star;

    public int score;
    public int total_tile;
    public int num_type;
    public int num_layer;
    public boolean starGain;
    public int rocket;


    public void reset() {
        starGain = false;
        score = 0;
        combo = 0;
        total_tile = 0;
        num_type = 0;
        num_layer = 0;
        star = 0;
        gold_collect = 0;
        hint = 0;
        shuffle = 0;
        // These two start at 1 after a reset, while every other counter returns to 0 or false.
        hammerPZ = 1;
        rocketPZ = 1;
        undo = 0;
        rocket = 0;

        removetile = false;
        extraslot = false;
        revival = false;
        reasonDead = "";
    }

}
