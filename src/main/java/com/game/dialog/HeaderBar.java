/*
 * Runs the HUD's top bar, which switches between a home layout and a play layout in response to
 * actions sent to "headerUIHandler". buildUi must run first, because it creates the buttons and
 * drawables that onEvent later changes. registerListeners binds clicks on the children named
 * setting, levels, home and coin to actions of the same name. The home layout shows only the
 * settings button and the coin counter. The play layout adds the levels and home buttons and a
 * pair of level badges taken from the session profile, and other dialogs update the coin text
 * through "changeCoin".
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.ScreenMetrics;
import com.core.util.SoundUtil;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;

/**
 * Header (top bar) — nút setting/home/levels + level hiện tại/tiếp theo + coin
 */
public class HeaderBar extends Popup implements HudEventHandler {

    /**
     * Both layout cases read this button's position to place the coin counter, even on the home
     * layout where the button itself is hidden.
     */
    HudButton homeButton;

    /**
     * It is built as a button named "coin", so a tap opens the reward dialog, and its text holds
     * the coin total.
     */
    HudButton coinLabel;
    HudButton levelButton;
    HudButton levelsButton;
    HudButton settingsButton;
    HudButton nextLevelButton;

    /**
     * buildUi creates these from the "ui" atlas, and "showPlayScreen" swaps them onto the level
     * badges; the next-level badge takes the on or off version by level parity.
     */
    TextureRegionDrawable nextLevelOffDrawable;
    TextureRegionDrawable levelOnDrawable;
    TextureRegionDrawable nextLevelOnDrawable;

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {
            case "touch":
                // For "touch", data must be a Touchable or the cast throws. val == 1 shows the
                // home button at full opacity, and any other value dims it to 0.4.
                setTouchable((Touchable) data);
                if (val == 1) {
                    homeButton.getColor().a = 1f;
                } else {
                    homeButton.getColor().a = 0.4f;
                }
                break;

            // Settings and home send the same "show" action to the settings handler, and only val
            // differs between them: 0 here and 1 from home.
            case "setting": {
                SoundUtil.play("click.mp3");
                MainGame.getHud().fireEvent("settingUIHandler", "show", 0, null);
                break;
            }

            case "levels": {
                SoundUtil.play("click.mp3");
                MainGame.getHud().fireEvent("challengeUIHandler", "show", 0, null);
                break;
            }

            // If the HUD already holds a dialog named "rewardCoinByAdsUI" it is reused, otherwise
            // a new one is built; it is then centred and its "show" is called directly rather than
            // through the HUD. No click sound plays here because the dialog's "show" plays it.
            case "coin": {
                RewardCoinDialog dialog = MainGame.getHud().findByName("rewardCoinByAdsUI", RewardCoinDialog.class);
                if (dialog == null) {
                    dialog = new RewardCoinDialog();
                }
                MainGame.getHud().addAt(dialog, 0, 0, Align.center);
                dialog.onEvent(null, "show", 0, null);
                break;
            }

            case "home": {
                SoundUtil.play("click.mp3");
                MainGame.getHud().fireEvent("settingUIHandler", "show", 1, null);
                break;
            }

            case "changeCoin": {
                // val carries the full coin total, not a delta. RewardCoinDialog sends
                // profile.money here after a reward.
                coinLabel.setText(val + "");
                break;
            }

            case "showPlayScreen": {
                // Places the counter to the left of the home button: its right-centre x is home's
                // right-centre x minus home's width minus 30, at the same y.
                coinLabel.setPosition(homeButton.getX(Align.right | Align.center) - homeButton.getWidth() - 30, homeButton.getY(Align.right | Align.center), Align.right | Align.center);
                coinLabel.setVisible(true);

                settingsButton.setVisible(false);

                levelsButton.setVisible(true);
                homeButton.setVisible(true);
                levelButton.setVisible(true);
                nextLevelButton.setVisible(true);

                // Badges come in pairs, where an odd level is the left of its pair and an even
                // level the right. Level 5 shows "5" and "6" with the right badge off, and level 4
                // shows "3" and "4" with the right badge on.
                if (MainGame.getSession().profile.level % 2 != 0) {
                    levelButton.getImage().setDrawable(levelOnDrawable);
                    nextLevelButton.getImage().setDrawable(nextLevelOffDrawable);
                    levelButton.setText(MainGame.getSession().profile.level + "");
                    nextLevelButton.setText((MainGame.getSession().profile.level + 1) + "");
                } else {
                    levelButton.getImage().setDrawable(levelOnDrawable);
                    nextLevelButton.getImage().setDrawable(nextLevelOnDrawable);
                    levelButton.setText((MainGame.getSession().profile.level - 1) + "");
                    nextLevelButton.setText(MainGame.getSession().profile.level + "");
                }

                // Adding the bar at top centre shows it again after a screen change;
                // "showHomeScreen" ends with the same call.
                MainGame.getHud().addAt(this, 0, 0, Align.top | Align.center);
                break;
            }

            case "showHomeScreen": {
                // On the home screen the counter sits 30 units below the hidden home button's
                // right-centre point instead of beside it.
                coinLabel.setPosition(homeButton.getX(Align.right | Align.center), homeButton.getY(Align.right | Align.center) - 30, Align.right | Align.center);
                coinLabel.setVisible(true);

                settingsButton.setVisible(true);

                levelsButton.setVisible(false);
                homeButton.setVisible(false);
                levelButton.setVisible(false);
                nextLevelButton.setVisible(false);

                MainGame.getHud().addAt(this, 0, 0, Align.top | Align.center);
                break;
            }

            // This case only hides children and leaves the bar on the HUD; a later
            // "showPlayScreen" or "showHomeScreen" restores the visible set.
            case "showWinPopup": {
                coinLabel.setVisible(false);
                settingsButton.setVisible(false);
                levelsButton.setVisible(false);
                homeButton.setVisible(false);
                levelButton.setVisible(false);
                nextLevelButton.setVisible(false);
                break;
            }

        }
    }

    @Override
    public void registerListeners() {
        MainGame.getHud().registerActor("headerUI", this);
        MainGame.getHud().registerHandler("headerUIHandler", this);
        MainGame.getHud().bindClick("headerUI/setting", "headerUIHandler", "setting", 0, null);
        MainGame.getHud().bindClick("headerUI/levels", "headerUIHandler", "levels", 0, null);
        MainGame.getHud().bindClick("headerUI/home", "headerUIHandler", "home", 0, null);
        MainGame.getHud().bindClick("headerUI/coin", "headerUIHandler", "coin", 0, null);
    }

    @Override
    public void buildUi() {
        // The bar is a strip of full screen width and 140 height, and child positions are offsets
        // inside it.
        setSize(ScreenMetrics.width(), 140);

        // nút setting
        settingsButton = (HudButton) ButtonBuilder.create()
                .texture("btn_blue")
                .icon("ic_settings", 0, 5, Align.center)
                .position(30, -20, Align.left | Align.center)
                .name("setting")
                .parent(this)
                .build();

        // nút level select
        levelsButton = (HudButton) ButtonBuilder.create()
                .texture("btn_blue")
                .icon("ic_levels", 0, 5, Align.center)
                .position(30, 10, Align.left | Align.center)
                .name("levels")
                .parent(this)
                .build();

        // nút home
        homeButton = (HudButton) ButtonBuilder.create()
                .texture("btn_blue")
                .icon("ic_settings", 0, 5, Align.center)
                .position(30, 10, Align.right | Align.center)
                .name("home")
                .parent(this)
                .build();

        // coin label
        String coin = "" + MainGame.getSession().profile.money;
        coinLabel = (HudButton) ButtonBuilder.create()
                .texture("fr_coin")
                .label(coin, "font", 0, 9, Align.center)
                .position(150, 10, Align.right | Align.center)
                .name("coin")
                .parent(this)
                .build();

        // nút trái (level hiện tại)
        String level = "" + MainGame.getSession().profile.level;
        // Both level badges are untouchable and unnamed, so no click binding reaches them, and
        // "showPlayScreen" rewrites their text each time.
        levelButton = (HudButton) ButtonBuilder.create()
                .texture("btn_level_on")
                .label(level, "font", 0, 10, Align.center)
                .position(160, 9, Align.left | Align.center)
                .parent(this)
                .touchable(false).build();

        // nút phải (level tiếp theo)
        nextLevelButton = (HudButton) ButtonBuilder.create()
                .texture("fr_animal_level_on")
                .label((MainGame.getSession().profile.level + 1) + "", "font", 0, 5, Align.center)
                .position(250, 15, Align.left | Align.center)
                .parent(this)
                .touchable(false).build();


        // Each drawable wraps its own TextureRegion made from the same atlas region as the
        // matching texture in buildUi, so "showPlayScreen" can restore the badges' original look.
        nextLevelOffDrawable = new TextureRegionDrawable(new TextureRegion(MainGame.getDataStore().getRegion("ui", "fr_animal_level_off")));
        nextLevelOnDrawable = new TextureRegionDrawable(new TextureRegion(MainGame.getDataStore().getRegion("ui", "fr_animal_level_on")));
        levelOnDrawable = new TextureRegionDrawable(new TextureRegion(MainGame.getDataStore().getRegion("ui", "btn_level_on")));
    }
}
