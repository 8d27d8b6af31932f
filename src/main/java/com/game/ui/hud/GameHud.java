/*
 * Builds the in-level HUD through a lazily created singleton that keeps one LevelStage panel and a
 * HUD group reference. setupHud tells several dialog handlers to refresh their locale, adds an FPS
 * label at the bottom centre, and shows the profile's level capped at maxLevel before saving the
 * session. showLevel clears the footer group if present, places the shared panel in the centre and
 * starts its transition to the given level.
 */
package com.game.ui.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.LabelBuilder;
import com.game.MainGame;
import com.game.board.LevelStage;

import engine.common.scene.actions.CustomAction;

public class GameHud {

    private static GameHud instance;
    private final LevelStage levelPanel;
    private final HudGroup hudStage;

    /**
     * The instance is created on first call, and the same LevelStage panel is reused for every
     * later setupHud and showLevel.
     */
    public static GameHud getInstance(){
        if(instance == null) {
            instance = new GameHud();
        }
        return instance;
    }

    public GameHud() {
        levelPanel = new LevelStage();
        hudStage = MainGame.getHud();
    }


    public void setupHud() {
        MainGame.getHud().fireEvent("rewardCoinByAdsUIHandler", "locale_change",0,null);

        MainGame.getHud().fireEvent("videoNotReadyUIHandler", "locale_change",0,null);
        MainGame.getHud().fireEvent("comingSoonUIHandler", "locale_change",0,null);
        MainGame.getHud().fireEvent("winLevelUIHandler", "locale_change",0,null);
        MainGame.getHud().fireEvent("rateUsUIHandler", "locale_change",0,null);

        Label label = (Label) LabelBuilder.create().text("Fps: ").font("font_title").name("fps").visible(true).touchable(false).parent(MainGame.getHud()).build();
        label.setPosition(MainGame.getHud().getWidth()/2,0, Align.bottom | Align.center);
        label.addAction(CustomAction.create((delta, actor) -> {
            label.setText("Fps: " + Gdx.graphics.getFramesPerSecond());
            return false;
        }));

        // A saved level above maxLevel is shown as maxLevel without changing the profile; for
        // example level 12 with maxLevel 10 shows level 10.
        if (MainGame.getSession().profile.level <= MainGame.getSession().profile.maxLevel) {
            showLevel(MainGame.getSession().profile.level);
        } else {
            showLevel(MainGame.getSession().profile.maxLevel);
        }
        MainGame.saveSession();
    }

    public void showLevel(int level) {
        if (hudStage.findByName("footerGroup", Group.class) != null)
            hudStage.findByName("footerGroup", Group.class).clear();
        hudStage.addAt(levelPanel, 0, 0, Align.center);
        levelPanel.transitionToLevel(level);
        // childrenOnly leaves the panel itself untouchable while its child actors can still
        // receive touches.
        levelPanel.setTouchable(Touchable.childrenOnly);
    }
}
