/*
 * Offers coins in exchange for watching a rewarded video ad. A tap on "watch" reaches watchAd,
 * which shows the ad only when the platform reports one ready; otherwise it closes the dialog and
 * calls showVideoNotReady. When the ad callback reports the ad as watched, the view is logged and
 * grantReward adds the reward, saves, sends the new total to the header through "changeCoin" and
 * closes. HeaderBar finds this dialog by the name "rewardCoinByAdsUI" registered here, so one
 * instance can be reused.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.SoundUtil;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;
import com.game.ui.util.HudHelper;

/**
 * Dialog nhận coin bằng cách xem quảng cáo (Reward you coin)
 */
public class RewardCoinDialog extends Popup implements HudEventHandler {
    /**
     * Both labels are kept in fields so that "locale_change" can reset their text after the bundle
     * is reloaded.
     */
    Label noticeLabel;
    Label adsMessageLabel;

    private void grantReward() {
        // Adds the reward, saves, then pushes the new total to the header as val, then closes.
        MainGame.getSession().profile.money += HudHelper.getRewardCoinAds();
        MainGame.saveSession();

        MainGame.getHud().fireEvent("headerUIHandler", "changeCoin", MainGame.getSession().profile.money, null);
        close();
    }

    /**
     * If the ad was not watched, nothing is logged or granted and the dialog stays open.
     */
    private void runAfterAd(Runnable afterAd, boolean watched) {
        if (watched) {
            logVideoAdView();
            afterAd.run();
        }
    }

    /**
     * Sends a "videoAds" event with reason "coin" to the platform before the reward is granted.
     */
    private void logVideoAdView() {
        ObjectMap<String, Object> map = new ObjectMap<>();
        map.put("reason", "coin");
        MainGame.getPlatform().logEventWithParams("videoAds", map);
    }

    private void watchAd(Runnable runnable) {
        if (MainGame.getPlatform().isRewardedReady()) {
            // The reward runs only from this callback after the ad ends, never at the moment the
            // button is tapped.
            MainGame.getPlatform().showRewarded(watched -> runAfterAd(runnable, watched));
        } else {
            close();
            showVideoNotReady();
        }
    }

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {

            case "watch": {
                watchAd(() -> grantReward());
                break;
            }

            case "hide": {
                SoundUtil.play("click.mp3");
                close();
                break;
            }

            case "show": {
                SoundUtil.play("click.mp3");
                show();
                break;
            }

            case "locale_change": {
                reloadBundle();
                noticeLabel.setText(bundle.get("notice"));
                adsMessageLabel.setText(bundle.get("ads_msg"));
                break;
            }

        }
    }

    @Override
    protected void registerListeners() {
        MainGame.getHud().registerActor("rewardCoinByAdsUI", this);
        MainGame.getHud().registerHandler("rewardCoinByAdsUIHandler", this);
        MainGame.getHud().bindClick("rewardCoinByAdsUI/watch", "rewardCoinByAdsUIHandler", "watch", 0, null);
        MainGame.getHud().bindClick("rewardCoinByAdsUI/btnX", "rewardCoinByAdsUIHandler", "hide", 0, null);
    }

    @Override
    protected void buildUi() {
        setSize(650, 400);
        setOrigin(Align.center);

        ImageBuilder.create()
                .ninePatch("popup", 97, 96, 88, 103)
                .size(getWidth(), getHeight())
                .position(0, 0, Align.center)
                .parent(this)
                .build();

        ImageBuilder.create()
                .ninePatch("title", 53, 102, 43, 33)
                .size(getWidth() / 1.7f, getHeight() / 4)
                .position(0, -40, Align.top | Align.center)
                .parent(this)
                .build();

        noticeLabel = (Label) LabelBuilder.create()
                .text(bundle.get("notice"))
                .color("FFFFFF")
                .font("font_title")
                .position(0, -45, Align.top | Align.center)
                .parent(this)
                .touchable(false)
                .build();


        adsMessageLabel = (Label) LabelBuilder.create()
                .text(bundle.get("ads_msg"))
                .color("FFFFFF")
                .position(0, 25, Align.center)
                .parent(this)
                .build();

        // The label shows the same HudHelper.getRewardCoinAds() amount that grantReward adds, with
        // a plus sign in front.
        ButtonBuilder.create()
                .ninePatch("btn_green", 23, 23, 23, 23)
                .icon("ic_ad", 20, 5, Align.left | Align.center)
                .iconScaled("ic_coin", 60, 5, Align.left | Align.center, 0.5f)
                .label("+" + HudHelper.getRewardCoinAds(), "font", 20, 10, Align.right | Align.center)
                .labelColor("FFFFFF")
                .size(getWidth() / 2.5f, getHeight() / 4)
                .position(0, -20, Align.bottom | Align.center)
                .parent(this)
                .name("watch")
                .build();

        // The close button is named "btnX" so registerListeners can bind it to the "hide" action.
        ButtonBuilder.create()
                .texture("btn_close")
                .position(-30, -30, Align.topRight)
                .parent(this)
                .name("btnX")
                .build();
    }
}
