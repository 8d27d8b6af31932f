/*
 * Holds the player's identity, progress and usage counters. ofDefault and reBalance both derive a
 * numeric id from the current time in milliseconds, and both draw a random display name from a
 * bundled CSV. reBalance repairs loaded values: it fills a zero id or an empty name and floors the
 * counters at zero. It also keeps maxLevel within 0..200, but it does not cap level by maxLevel.
 */
package com.core.model.composite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

/**
 * This class manager user local profile.
 *
 * See: {@link com.core.model.Session}
 */
public class Profile {
    public double id;
    public String name;
    public String lastOnline;
    public String lastTicket;
    public boolean isFirstOpen;
    public boolean isShowFullScreenOpen;
    public int money = 0;
    public String imgMap;

    public int maxLevel = 200; //so levels max hien co trong game
	public int level = 1; // level hien tai
	public int unblockLevel = 1;
	public int testLevel = 1;

    public int rateUs = 0;
    public int retry_count = 0;
    public int hint_count = 0;
    public int drop_count = 0;
    public float duration = 0;


    /**
     * Joins column one of a random line with column two of another random line. Any failure, such
     * as a missing file or a line without a second column, yields an empty name.
     */
    public static String makeName() {
        try {
            FileHandle file = Gdx.files.internal("data/random_name.csv");
            String[] data = file.readString().split("\n");
            // MathUtils.random(int) is inclusive of its bound
            return data[MathUtils.random(data.length - 1)].split(",")[0] + " "
                + data[MathUtils.random(data.length - 1)].split(",")[1];
        } catch (Exception e) {
            return "";
        }
    }

    public static Profile ofDefault() {
        Profile profile = new Profile();
        // Stored in a double, so the combined long value may lose low bits.
        profile.id = (System.currentTimeMillis() << 20) | (System.currentTimeMillis() & 0x800000000007ffffL);
        profile.name = makeName();
        profile.lastOnline = "0";
        profile.lastTicket = "0";
        profile.isFirstOpen = true;
        profile.isShowFullScreenOpen = true;
        profile.money = 0;

        profile.rateUs = 0;


		// testLevel is not set here, so it keeps its field initializer of 1.
		profile.maxLevel = 200;
		profile.level = 1;
		profile.unblockLevel = 1;

        profile.retry_count = 0;
        profile.hint_count = 0;
        profile.drop_count = 0;
        profile.duration = 0;
        return profile;
    }

    public void reBalance() {
        if (id == 0) id = (System.currentTimeMillis() << 20) | (System.currentTimeMillis() & 0x800000000007ffffL);
        if (name == null || name.isEmpty()) name = makeName();
        if (lastOnline == null) lastOnline = "0";
        if (lastTicket == null) lastTicket = "0";
        if (money < 0) money = 0;
        if (rateUs < 0) rateUs = 0;
        // A value above 200, or a negative one, resets to 200.
        if (maxLevel < 0 || maxLevel > 200) maxLevel = 200;
        if (level < 1) level = 1;
        if (unblockLevel < 1) unblockLevel = 1;
        if (retry_count < 0) retry_count = 0;
        if (hint_count < 0) hint_count = 0;
        if (drop_count < 0) drop_count = 0;
        if (duration < 0) duration = 0;
    }
}
