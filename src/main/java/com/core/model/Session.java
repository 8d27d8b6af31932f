/*
 * Groups a player's profile, settings, inventory and per-round play data into one object.
 * ofDefault builds every part fresh. reBalance repairs an object whose parts may be null: it fills
 * any gap with a default, then lets the profile and inventory clamp their own fields. The sound,
 * music and vibration queries read straight from setting, so setting must be non-null before they
 * are called.
 */
package com.core.model;

import com.core.model.composite.Inventory;
import com.core.model.composite.PlayData;
import com.core.model.composite.Profile;
import com.core.model.composite.Setting;
import com.core.model.prefs.Model;
import com.core.model.prefs.SettingAdapter;

/**
 * Manage most of user stuff.
 *
 *
 */
public class Session implements Model<Session>, SettingAdapter {
    public Profile profile;
    public Setting setting;
    public Inventory inventory;
    /**
     * Marked transient, unlike the other three parts; reBalance recreates it when it is null.
     */
    public transient PlayData playData;

    public static Session ofDefault() {
        Session session = new Session();
        session.profile = Profile.ofDefault();
        session.setting = Setting.ofDefault();
        session.inventory = Inventory.ofDefault();
        session.playData = new PlayData();

        return session;
    }

    @Override
    public boolean musicOn() {
        return setting.musicOn;
    }

    @Override
    public void reBalance() {
        if (profile == null) profile = Profile.ofDefault();
        if (setting == null) setting = Setting.ofDefault();
        if (inventory == null) inventory = Inventory.ofDefault();
        if (playData == null) playData = new PlayData();

        // Setting is not clamped here; Setting.getI18nKey runs its own reBalance when it is asked
        // for a key.
        profile.reBalance();
        inventory.reBalance();
    }

    @Override
    public boolean soundOn() {
        return setting.soundOn;
    }

    @Override
    public boolean vibrateOn() {
        return setting.vibrateOn;
    }

}
