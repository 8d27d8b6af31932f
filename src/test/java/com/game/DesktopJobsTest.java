/*
 * Drives the desktop jobs through HeadlessGame as a player would, by clicking HUD actors found by
 * path, pressing keys on the stage and stepping frames, and then checks screens, session values,
 * saved preferences and platform calls. HUD paths are a group name, a slash and a child name, and
 * the helpers below judge visibility and collect label texts for these checks. Each test starts
 * its own game on a cleared save, except where a test restarts on purpose to read back what the
 * previous game saved.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.util.StageManager;
import com.core.utils.hud.Hud;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.LoadingBar;
import com.game.board.LevelPopup;
import com.game.dialog.RewardCoinDialog;
import com.game.dialog.SettingUI;
import com.game.dialog.VideoNotReadyUI;
import com.game.screen.LoadingScreen;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The desktop jobs, each from the desktop start (on the headless backend). */
public class DesktopJobsTest {
    HeadlessGame app;

    @Before
    public void newMachine() {
        // Only the save is cleared here, because each test picks its own start: some need home,
        // some a level, and one writes bad preferences before starting.
        HeadlessGame.clearSaves();
    }

    /**
     * True only when the actor is attached to a stage and its own visible flag is set; a hidden
     * parent is not checked.
     */
    static boolean shown(String path) {
        Actor actor = MainGame.getHud().findByName(path, Actor.class);
        return actor.getStage() != null && actor.isVisible();
    }

    /** The texts of every label under the group. */
    static List<String> texts(Group group) {
        // Walks depth first, so labels inside nested groups such as buttons are included, in child
        // order.
        List<String> texts = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (child instanceof Label)
                texts.add(((Label) child).getText().toString());
            if (child instanceof Group)
                texts.addAll(texts((Group) child));
        }
        return texts;
    }

    @Test
    public void startLoadsThenShowsHome() {
        // After one second of frames the loading screen and its bar are still up, and a new save
        // starts at level 1.
        app = HeadlessGame.start(1);
        assertTrue(MainGame.getScreen() instanceof LoadingScreen);
        assertNotNull(HeadlessGame.find(LoadingBar.class));
        assertEquals(1, MainGame.getSession().profile.level);
        // Starts a second game and steps it until home replaces loading.
        app = HeadlessGame.startAtHome();
        assertSame(MainGame.getHomeScreen(), MainGame.getScreen());
        assertTrue(shown("homeUI/classic"));
        assertTrue(shown("headerUI/setting"));
    }

    @Test
    public void playOpensTheLevelScreenAtTheSavedLevelWithHeaderAndBoard() {
        app = HeadlessGame.startAtLevel(7);
        assertSame(MainGame.getLevelScreen(), MainGame.getScreen());
        // The platform records each analytics event as its name plus its map, so the last entry
        // tells which level started.
        assertTrue(app.platform.events.endsWith("level_start{level=7};"));
        assertTrue(shown("headerUI/levels") && shown("headerUI/home") && shown("headerUI/coin"));
        // The settings button shows on home but not on the level screen.
        assertFalse(shown("headerUI/setting"));
        // The header shows both the current level, 7, and 8 among its labels.
        assertTrue(texts(MainGame.getHud().findByName("headerUI", Group.class)).containsAll(List.of("7", "8")));
        assertTrue(MainGame.getHud().findByName("fps", Label.class).getText().toString().startsWith("Fps: "));
        // The board holds one block actor per cell, 100 in all.
        assertEquals(100, HeadlessGame.find(LevelPopup.class).getChildren().size);
    }

    @Test
    public void settingsToggleSoundsAndStepLanguagesThenGoHome() {
        app = HeadlessGame.startAtLevel(1);
        // On the level screen, the header's home button opens the settings dialog, not home
        // directly.
        app.click("headerUI/home");
        SettingUI setting = MainGame.getHud().findByName("settingUI", SettingUI.class);
        assertTrue(shown("settingUI/home"));
        app.click("settingUI/music");
        app.click("settingUI/sound");
        app.click("settingUI/vibrate");
        // All three toggles start on for a new save, so one click each turns them off.
        assertFalse(MainGame.getSession().setting.musicOn || MainGame.getSession().setting.soundOn || MainGame.getSession().vibrateOn());
        // Stepping right from English, locale id 1, lands on Vietnamese, id 2, and the session is
        // written to preferences at once, in libGDX's unquoted JSON.
        app.click("settingUI/right");
        assertEquals("vi", MainGame.getSession().setting.locale);
        assertTrue(texts(setting).contains(MainGame.getDataStore().getBundle("lang_vi").get("language")));
        assertTrue(Gdx.app.getPreferences("com.game").getString("session").contains("localeId:2"));
        app.click("settingUI/home");
        // Two tenths of a second let the screen change finish.
        app.step(0.2f);
        assertSame(MainGame.getHomeScreen(), MainGame.getScreen());
    }

    @Test
    public void languageArrowsStopAtBothEnds() {
        app = HeadlessGame.startAtHome();
        app.click("headerUI/setting");
        // Firing at the handler directly sends left even where its button is hidden; the id stays
        // at 1, and six steps right stop at 5, where the right arrow is hidden.
        MainGame.getHud().fireEvent("settingUIHandler", "left", -1, null);
        assertEquals(1, MainGame.getSession().setting.localeId);
        for (int i = 0; i < 6; i++)
            MainGame.getHud().fireEvent("settingUIHandler", "right", 1, null);
        assertEquals(5, MainGame.getSession().setting.localeId);
        assertFalse(shown("settingUI/right"));
    }

    @Test
    public void headerCoinOpensTheRewardDialogInTheChosenLanguage() {
        app = HeadlessGame.startAtLevel(1);
        // Although it is set after the level starts, locale id 4 still picks the Portuguese text
        // when the dialog opens.
        MainGame.getSession().setting.setLocaleId(4);
        app.click("headerUI/coin");
        RewardCoinDialog dialog = MainGame.getHud().findByName("rewardCoinByAdsUI", RewardCoinDialog.class);
        assertTrue(texts(dialog).contains(MainGame.getDataStore().getBundle("lang_pt").get("ads_msg")));
        // With no video ready, watch closes the dialog and shows the not-ready notice instead.
        app.click("rewardCoinByAdsUI/watch");
        app.step(0.5f);
        assertNull(dialog.getStage());
        assertNotNull(HeadlessGame.find(VideoNotReadyUI.class));
        app.click("videoNotReadyUI/btnX");
        assertNull(HeadlessGame.find(VideoNotReadyUI.class));

        // The platform's showRewarded calls back at once with a watched result, so the 20 coins
        // land before any frame runs.
        app.platform.videoReady = true;
        app.click("headerUI/coin");
        app.click("rewardCoinByAdsUI/watch");
        assertEquals(20, MainGame.getSession().profile.money);
        assertTrue(texts(MainGame.getHud().findByName("headerUI", Group.class)).contains("20"));
        app.click("headerUI/coin");
        app.click("rewardCoinByAdsUI/btnX");
        assertNull(dialog.getStage());
    }

    @Test
    public void arrowKeysStepTheLevelWithin1To200() {
        app = HeadlessGame.startAtLevel(1);
        // Keys go straight to the stage's keyDown; left at level 1 stays at 1 and right at 200
        // stays at 200, so the level keys keep within 1 to 200.
        StageManager.getStage().keyDown(Input.Keys.LEFT);
        assertEquals(1, MainGame.getSession().profile.level);
        StageManager.getStage().keyDown(Input.Keys.RIGHT);
        // Level 2 and its start event are checked only after 0.3 seconds of frames.
        app.step(0.3f);
        assertEquals(2, MainGame.getSession().profile.level);
        assertTrue(app.platform.events.endsWith("level_start{level=2};"));
        MainGame.getSession().profile.level = 200;
        StageManager.getStage().keyDown(Input.Keys.RIGHT);
        assertEquals(200, MainGame.getSession().profile.level);
    }

    /** A command set with one command of its own. */
    public static class Commands extends DebugCommands {
        /**
         * Sums the counts passed to ping, so it shows both that the console called it and with
         * which argument.
         */
        public int pinged;

        /**
         * The typed line "ping 2" leads to ping(2), as the test asserts.
         */
        public void ping(int times) {
            pinged += times;
        }
    }

    @Test
    public void graveKeyShowsTheConsoleWhichRunsTypedCommands() {
        app = HeadlessGame.startAtHome();
        Commands commands = new Commands();
        MainGame.console.setCommands(commands);
        // The mocked input reports the key as just pressed on every frame until it is reset, so it
        // is cleared after one frame to toggle the console only once.
        app.keyJustPressed = Input.Keys.GRAVE;
        app.step(1 / 60f);
        app.keyJustPressed = -1;
        // Typed keys go to whatever processor the game last set, which the console holds while it
        // is open.
        for (char c : "ping 2".toCharArray())
            Gdx.input.getInputProcessor().keyTyped(c);
        Gdx.input.getInputProcessor().keyDown(Input.Keys.ENTER);
        assertEquals(2, commands.pinged);
        app.keyJustPressed = Input.Keys.GRAVE;
        app.step(1 / 60f);
        // Once the second toggle closes the console, the stage's processor is first in the
        // multiplexer again, so game input is offered before the console's.
        assertSame(StageManager.getInputProcessor(), ((com.badlogic.gdx.InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first());
    }

    @Test
    public void sessionSurvivesARestart() {
        app = HeadlessGame.startAtHome();
        MainGame.getSession().profile.money = 42;
        MainGame.getSession().profile.level = 9;
        MainGame.getSession().profile.rateUs = 3;
        MainGame.getSession().setting.musicOn = false;
        MainGame.getSession().inventory.addItem(7, 2);
        // A second game starts on the same preferences and must read back every changed value,
        // including the inventory count.
        app = HeadlessGame.startAtHome();
        assertEquals(42, MainGame.getSession().profile.money);
        assertEquals(9, MainGame.getSession().profile.level);
        assertEquals(3, MainGame.getSession().profile.rateUs);
        assertFalse(MainGame.getSession().setting.musicOn);
        assertEquals(2, MainGame.getSession().inventory.remain(7));
    }

    @Test
    public void badSavedValuesAreRebalanced() {
        // This first start is needed only so that Gdx.app and its preferences exist to write the
        // bad session into.
        HeadlessGame.start(0);
        Gdx.app.getPreferences("com.game").putString("session",
                "{profile:{money:-5,level:0,maxLevel:900},setting:{localeId:9},inventory:{chosenPack:9,ticket:-1}}").flush();
        // Out-of-range values are pulled back: money to 0, level to 1, max level to 200, pack to
        // 2, tickets to 0 and locale 9 to English.
        app = HeadlessGame.start(0);
        assertEquals(0, MainGame.getSession().profile.money);
        assertEquals(1, MainGame.getSession().profile.level);
        assertEquals(200, MainGame.getSession().profile.maxLevel);
        assertEquals(2, MainGame.getSession().inventory.chosenPack);
        assertEquals(0, MainGame.getSession().inventory.ticket);
        assertEquals("lang_en", MainGame.getSession().setting.getI18nKey());
        // A session that is not JSON at all gives a new one, with level 1 unlocked.
        Gdx.app.getPreferences("com.game").putString("session", "not json").flush();
        app = HeadlessGame.start(0);
        assertEquals(1, MainGame.getSession().profile.unblockLevel);
    }
}
