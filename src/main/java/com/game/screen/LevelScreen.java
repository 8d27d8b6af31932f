/*
 * Runs the level screen: the constructor makes sure the header and the level-related popups exist,
 * building each only when none of that name and type is found. LEFT and RIGHT keys change the
 * saved profile level within its bounds, save the session, then switch to the level screen again.
 * onShow clears the shared HUD group, adds the background and tree strip, attaches the group to
 * the UI layer, and hands off to the GameHud singleton, which builds the level panel.
 */
package com.game.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerManager;
import com.core.utils.hud.HudGroup;
import com.game.MainGame;
import com.game.dialog.ComingSoonPopup;
import com.game.dialog.HeaderBar;
import com.game.dialog.LevelSelectPopup;
import com.game.dialog.RateUsDialog;
import com.game.dialog.VideoNotReadyUI;
import com.game.dialog.WinLevelPopup;
import com.game.ui.hud.GameHud;

public class LevelScreen extends BaseScreen {

    HudGroup stage;

    public LevelScreen() {
        this.stage = MainGame.getHud();
        createPopups();
    }

    /**
     * Each popup is constructed only when findByName returns null for its name and type, so
     * repeated construction of this screen does not build a second copy.
     */
    private void createPopups() {
        if (stage.findByName("headerUI", HeaderBar.class) == null) new HeaderBar();
        if (stage.findByName("winLevelUI", WinLevelPopup.class) == null) new WinLevelPopup();
        if (stage.findByName("videoNotReadyUI", VideoNotReadyUI.class) == null) new VideoNotReadyUI();
        if (stage.findByName("comingSoonUI", ComingSoonPopup.class) == null) new ComingSoonPopup();
        if (stage.findByName("challengeUI", LevelSelectPopup.class) == null) new LevelSelectPopup();
        if (stage.findByName("rateUsUI", RateUsDialog.class) == null) new RateUsDialog();
    }

    @Override
    public boolean onKeyDown(int keycode) {
        if (keycode == Input.Keys.LEFT) {
            SoundUtil.play("click.mp3");
            // LEFT steps back one level, never below 1. The level is saved before the level screen
            // is shown.
            MainGame.getSession().profile.level -= 1;
            // Example: at level 1, LEFT first makes the level 0, then this check sets it back to
            // 1, and the same level is shown again.
            if (MainGame.getSession().profile.level < 1) {
                MainGame.getSession().profile.level = 1;
            }
            MainGame.saveSession();
            MainGame.getScreen().changeScreen(MainGame.getLevelScreen());
        }

        if (keycode == Input.Keys.RIGHT) {
            SoundUtil.play("click.mp3");
            // RIGHT steps forward one level, never above maxLevel. The level is saved before the
            // level screen is shown.
            MainGame.getSession().profile.level += 1;
            // Example: with maxLevel 10 and level 10, RIGHT gives 11, which is clamped back to 10
            // before saving.
            if (MainGame.getSession().profile.level > MainGame.getSession().profile.maxLevel) {
                MainGame.getSession().profile.level = MainGame.getSession().profile.maxLevel;
            }
            MainGame.saveSession();
            MainGame.getScreen().changeScreen(MainGame.getLevelScreen());
        }
        // Both arrow branches still fall through to the base handler, so it sees every key,
        // including the ones handled above.
        return super.onKeyDown(keycode);
    }

    @Override
    public void onShow() {
        stage.clearChildren();
        Image bgImage = new Image(MainGame.getDataStore().getRegion("bg.png"));
        stage.addAt(bgImage, 0, 0, Align.center);
        Image treeImage = new Image(MainGame.getDataStore().getRegion("tt_tren.png"));
        stage.addAt(treeImage, 0, -30, Align.top | Align.center);
        // The group is attached before initHud, and GameHud.setupHud adds its FPS label and level
        // panel to the HUD only after this clear, so they are not stacked on the previous showing.
        LayerManager.attach(Layer.ui, stage);
        initHud();
    }

    @Override
    public void dispose() {
    }

    void initHud() {
        GameHud.getInstance().setupHud();
    }

    @Override
    public void update() {

    }
}
