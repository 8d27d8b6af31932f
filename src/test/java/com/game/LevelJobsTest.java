/*
 * Plays levels through HeadlessGame and checks what winning does: the win popup, coins, the next
 * level's start, ads, level select paging and the rate-us prompt. The helpers tap board cells by
 * kind and wait out the popup's showing and closing, and catchWin registers a win handler that
 * records what the board reports so the tests can inspect it directly.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.core.model.composite.Profile;
import com.game.board.LevelPopup;
import com.game.board.PooledBlock;
import com.game.dialog.ComingSoonPopup;
import com.game.dialog.LevelSelectPopup;
import com.game.dialog.RateUsDialog;
import com.game.dialog.RewardCoinDialog;
import com.game.dialog.VideoNotReadyUI;
import com.game.dialog.WinLevelPopup;

import org.junit.Before;
import org.junit.Test;

/** Playing levels from the desktop start: the board, the win popup, level select and rate us. */
public class LevelJobsTest {
    HeadlessGame app;
    /**
     * Holds the status and extra of the last winLevelUIHandler event, both null until one fires;
     * in these tests the status carries the level number.
     */
    final Object[] won = new Object[2];

    @Before
    public void newMachine() {
        HeadlessGame.clearSaves();
    }

    /** Waits for the picture to be covered, then taps the board's cells that pass the filter. */
    void tap(boolean pictureCells, int leave) {
        // Waits 1.6 s for the picture to be covered before any tap.
        app.step(1.6f);
        LevelPopup board = HeadlessGame.find(LevelPopup.class);
        // Iterates over a copy, since taps may change the board's children; every child is assumed
        // to be a PooledBlock.
        for (Actor actor : board.getChildren().toArray(Actor.class)) {
            PooledBlock block = (PooledBlock) actor;
            // Picks unlocked cells whose variant is 1 when pictureCells is true, or is not 1
            // otherwise, and skips the first leave of them; leave counts down only on matching
            // cells, so with 1 the first match is skipped and the rest are tapped.
            if ((block.variant == 1) == pictureCells && !block.locked && leave-- <= 0)
                app.click(block);
        }
        app.step(0.6f);
    }

    /** Wins the level on the board, then taps the win popup's button and lets its close play out. */
    void winThenTap(String button) {
        tap(true, 0);
        // Allows one second for the popup to show before its button is tapped, then three for its
        // close.
        app.step(1);
        app.click("winLevelUI/" + button);
        app.step(3);
    }

    WinLevelPopup win() {
        WinLevelPopup popup = HeadlessGame.find(WinLevelPopup.class);
        return popup != null && popup.getStage() != null ? popup : null;
    }

    void catchWin() {
        // Registers a handler under the win popup's handler name that records the event's status
        // and extra.
        MainGame.getHud().registerHandler("winLevelUIHandler", (actor, event, status, extra) -> {
            won[0] = status;
            won[1] = extra;
        });
    }

    @Test
    public void uncoveringEveryPictureCellWinsTheLevel() {
        app = HeadlessGame.startAtLevel(1);
        tap(true, 0);
        assertNotNull(win());
        // Winning stores the level's picture name on the profile.
        assertEquals("pic_1", MainGame.getSession().profile.imgMap);
    }

    @Test
    public void missesAndLockedCellsDoNotWin() {
        app = HeadlessGame.startAtLevel(1);
        catchWin();
        // Tapping only non-picture cells must not win.
        tap(false, 0);
        LevelPopup board = HeadlessGame.find(LevelPopup.class);
        for (Actor actor : board.getChildren()) {
            PooledBlock block = (PooledBlock) actor;
            if (block.locked) {
                // A locked block tapped through the board directly shows block4Region instead of
                // being uncovered.
                board.tap(block);
                assertSame(block.block4Region, ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) block.currentImage.getDrawable()).getRegion());
            }
        }
        // Leaving one picture cell untapped keeps the level unwon; tapping them all, including
        // those already tapped, wins level 1.
        tap(true, 1);
        assertNull(won[0]);
        tap(true, 0);
        assertEquals(1, won[0]);
    }

    @Test
    public void oddLevelsWinWithTheBlockGridEvenLevelsWithThePicture() {
        app = HeadlessGame.startAtLevel(3);
        catchWin();
        // Odd level 3 reports its block grid as extra, and even level 4 reports a Sprite.
        tap(true, 0);
        assertEquals(3, won[0]);
        assertTrue(won[1] instanceof PooledBlock[][]);
        app = HeadlessGame.startAtLevel(4);
        catchWin();
        tap(true, 0);
        assertEquals(4, won[0]);
        assertTrue(won[1] instanceof Sprite);
    }

    @Test
    public void nextGivesFiveCoinsAndPlaysTheNextLevel() {
        app = HeadlessGame.startAtLevel(5);
        winThenTap("next");
        assertNull(win());
        // Next pays 5 coins on a new save, unlocks level 6, saves, updates the header and starts
        // level 6.
        assertEquals(5, MainGame.getSession().profile.money);
        assertEquals(6, MainGame.getSession().profile.unblockLevel);
        assertTrue(Gdx.app.getPreferences("com.game").getString("session").contains("money:5"));
        assertTrue(DesktopJobsTest.texts(MainGame.getHud().findByName("headerUI", com.badlogic.gdx.scenes.scene2d.Group.class)).contains("5"));
        assertTrue(app.platform.events.endsWith("level_start{level=6};"));
    }

    @Test
    public void pastLevelShowAdsNextShowsAnInterstitialFirst() {
        app = HeadlessGame.startAtLevel(3);
        // With an interstitial ready, next after level 3 shows it once, and because its callbacks
        // run at once, level 4 starts within the same steps.
        app.platform.adReady = true;
        winThenTap("next");
        assertEquals(1, app.platform.adsShown);
        assertTrue(app.platform.events.endsWith("level_start{level=4};"));
    }

    @Test
    public void nextPastLevel200ShowsComingSoonWhoseCloseGoesHome() {
        app = HeadlessGame.startAtLevel(200);
        // Level 200 opens with the rate-us dialog, as every tenth level does, so the dialog is
        // dismissed first.
        app.click("rateUsUI/btnRate");
        winThenTap("next");
        // Past the last level, 200, next shows coming soon instead of a level.
        assertNotNull(HeadlessGame.find(ComingSoonPopup.class));
        app.click("comingSoonUI/btnX");
        assertSame(MainGame.getHomeScreen(), MainGame.getScreen());
    }

    @Test
    public void watchGivesTheBonusOrTheNotReadyNotice() {
        app = HeadlessGame.startAtLevel(1);
        // With no video ready, the popup closes and the not-ready notice shows.
        winThenTap("watch");
        assertNull(win());
        assertNotNull(HeadlessGame.find(VideoNotReadyUI.class));
        for (Actor actor : MainGame.getHud().findByName("winLevelUI", WinLevelPopup.class).getChildren())
            assertTrue(actor.getWidth() != 611);

        app = HeadlessGame.startAtLevel(1);
        // A video that is shown but not watched leaves next enabled and pays nothing, while a
        // watched one pays 25.
        app.platform.videoReady = true;
        app.platform.videoWatched = false;
        winThenTap("watch");
        assertEquals(Touchable.enabled, win().findActor("next").getTouchable());
        assertEquals(0, MainGame.getSession().profile.money);

        app = HeadlessGame.startAtLevel(1);
        app.platform.videoReady = true;
        winThenTap("watch");
        assertEquals(25, MainGame.getSession().profile.money);
    }

    @Test
    public void levelsPast99GetTheSmallestFont() {
        // Three-digit levels shrink the popup's level label to scale 0.5.
        app = HeadlessGame.startAtLevel(151);
        tap(true, 0);
        float scale = 0;
        for (Actor actor : win().getChildren())
            if (actor instanceof Label && "levels".equals(actor.getName()))
                scale = ((Label) actor).getFontScaleX();
        assertEquals(0.5f, scale, 0);
    }

    @Test
    public void levelSelectPagesMarksAndPlaysUnlockedLevels() {
        app = HeadlessGame.startAtLevel(26);
        Profile profile = MainGame.getSession().profile;
        // One level past the current one is unlocked, so 27 can be played and 28 is disabled.
        profile.unblockLevel = 27;
        app.click("headerUI/levels");
        app.step(0.4f);
        LevelSelectPopup select = HeadlessGame.find(LevelSelectPopup.class);
        // Paths give the page, the level and, for the current level, its marker, so level 26 sits
        // on page 2.
        assertTrue(select.findByName("grid/2/26/level_select", Actor.class).isVisible());
        assertEquals(Touchable.disabled, select.findByName("grid/2/28", Actor.class).getTouchable());
        assertTrue(select.findByName("leftOn", Actor.class).isVisible());
        // On page 1 the left arrow hides, and right brings page 2 back after 0.5 s.
        app.click("challengeUI/leftOn");
        assertFalse(select.findByName("leftOn", Actor.class).isVisible());
        app.click("challengeUI/rightOn");
        app.step(0.5f);
        // Tapping an unlocked level plays it and logs its start.
        app.click("challengeUI/grid/2/27");
        assertEquals(27, profile.level);
        assertTrue(app.platform.events.endsWith("level_start{level=27};"));
        app.step(0.3f);
        app.click("headerUI/levels");
        app.step(0.4f);
        // The select popup's coin button also opens a reward coin dialog.
        app.click("challengeUI/coin");
        assertNotNull(HeadlessGame.find(RewardCoinDialog.class));
    }

    @Test
    public void everyTenthLevelAsksForARatingAndFourStarsOpenTheStore() {
        app = HeadlessGame.startAtLevel(10);
        assertNotNull(HeadlessGame.find(RateUsDialog.class));
        // Three stars followed by rate records 3, leaves the store closed and closes the dialog,
        // while four stars at level 20 open the store.
        app.click("rateUsUI/rate_3");
        app.click("rateUsUI/btnRate");
        assertEquals(3, MainGame.getSession().profile.rateUs);
        assertFalse(app.platform.storeOpened);
        assertNull(HeadlessGame.find(RateUsDialog.class));

        app = HeadlessGame.startAtLevel(20);
        app.click("rateUsUI/rate_4");
        app.click("rateUsUI/btnRate");
        assertTrue(app.platform.storeOpened);
        // Level 30 starts on the session saved by the level-20 run, and no dialog opens.
        app = HeadlessGame.startAtLevel(30);
        assertNull(HeadlessGame.find(RateUsDialog.class));
    }
}
