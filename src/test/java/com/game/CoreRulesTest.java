/*
 * Checks core model rules on a game started for zero seconds: the chosen language follows the
 * platform's language and falls back to English, inventory counts never go below zero, a level
 * file yields its picture name and per-layer grids, and rounded pixmaps are cut only at the
 * corners. Each test reads the session and the data store through MainGame's static accessors, so
 * each one depends on the start made in the @Before method.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.core.model.composite.Inventory;
import com.core.model.composite.Setting;
import com.core.model.loader.Level;
import com.core.model.loader.TileLevelData;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: languages, the inventory, level files and rounded pixmaps. */
public class CoreRulesTest {
    HeadlessGame app;

    /**
     * Clearing saves first gives every test a new session, and start(0) creates and sizes the game
     * but runs no frames.
     */
    @Before
    public void start() {
        HeadlessGame.clearSaves();
        app = HeadlessGame.start(0);
    }

    @Test
    public void languageFollowsThePlatformAndFallsBackToEnglish() {
        // ofDefault reads the platform language at the moment it is called, so setting it here
        // picks Portuguese, whose locale id is 4, and the unknown code "xx" falls back to English.
        app.platform.language = "pt";
        Setting setting = Setting.ofDefault();
        assertEquals("lang_pt", setting.getI18nKey());
        assertEquals(4, setting.localeId);
        app.platform.language = "xx";
        assertEquals("lang_en", Setting.ofDefault().getI18nKey());
        // An id outside the known range also gives English, while setLocaleId(3) picks Indonesian,
        // whose bundle names itself Bahasa.
        setting.localeId = 6;
        assertEquals("lang_en", setting.getI18nKey());
        setting.setLocaleId(3);
        assertEquals("lang_id", setting.getI18nKey());
        assertEquals("Bahasa", MainGame.getDataStore().getBundle(setting.getI18nKey()).get("language"));
    }

    @Test
    public void inventoryItemsStickersAndTickets() {
        Inventory inventory = MainGame.getSession().inventory;
        // Adding 3 and then removing 5 leaves 0, not -2, and using an item with none left is
        // refused with a message key rather than a count.
        inventory.addItem(1, 3);
        inventory.addItem(1, -5);
        assertEquals(0, inventory.remain(1));
        assertEquals("not_enough_item", inventory.useItem(1));
        inventory.setUserItem(2, 1);
        assertEquals("ok", inventory.useItem(2));
        assertEquals(0, inventory.remain(2));
        // Adding 4, removing 2 and then using 9 leaves 0, and reBalance lifts a negative ticket
        // count to 0 and resets frame tile 6 to 1.
        inventory.addSticker(4);
        inventory.addSticker(-2);
        inventory.useSticker(9);
        assertEquals(0, inventory.stickers);
        inventory.setTicket(-3);
        inventory.chosenFrameTile = 6;
        inventory.reBalance();
        assertEquals(0, inventory.ticket);
        assertEquals(1, inventory.chosenFrameTile);
    }

    @Test
    public void levelFileGivesItsPictureAndGrids() {
        Level level = Level.getLevelDataPZ(2);
        assertEquals("pic_2", level.img);
        // Grid cells are keyed "row-col", so "3-7" is row 3, column 7.
        TileLevelData tile = level.levelDataMap.get(0).get("3-7");
        assertEquals(3, tile.row);
        assertEquals(7, tile.col);
        assertEquals(100, level.levelDataBlack.get(0).size());
        assertTrue(level.levelDataMap.get(0).values().stream().anyMatch(t -> t.value == 1));
    }

    @Test
    public void roundedPixmapLeavesTheCornersEmpty() {
        // At 40x20 with radius 8, both opposite corner pixels are clear while the left edge at
        // mid-height matches the centre, so only the corners are rounded.
        Pixmap pixmap = RoundedPixmapFactory.createRoundedPixmap(40, 20, 8, Color.RED, 0.5f);
        assertEquals(0, pixmap.getPixel(0, 0));
        assertEquals(0, pixmap.getPixel(39, 19));
        Color inside = new Color(pixmap.getPixel(20, 10));
        assertEquals(1, inside.r, 0.01f);
        assertEquals(0, inside.g, 0.01f);
        assertEquals(0.5f, inside.a, 0.01f);
        assertEquals(pixmap.getPixel(20, 10), pixmap.getPixel(0, 10));
        // Red with zero alpha gives the same centre pixel, so the alpha argument, 0.5, replaces
        // the colour's own alpha.
        Pixmap fromClearColour = RoundedPixmapFactory.createRoundedPixmap(40, 20, 8, new Color(1, 0, 0, 0), 0.5f);
        assertEquals(pixmap.getPixel(20, 10), fromClearColour.getPixel(20, 10));
    }
}
