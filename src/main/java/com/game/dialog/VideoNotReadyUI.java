/*
 * Notice popup telling the player that an ad video is not available, driven entirely by events
 * sent to its HUD handler. "show" and "hide" play a click and open or close it. "locale_change"
 * reloads the bundle and rewrites both labels, so the labels from buildUi must exist before that
 * event arrives.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;

public class VideoNotReadyUI extends Popup implements HudEventHandler {
    /**
     * Kept as fields so that "locale_change" can change their text after they are built.
     */
    Label noticeLabel, messageLabel;

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {
            case "show":
                SoundUtil.play("click.mp3");
                show();
                break;

            case "hide":
                SoundUtil.play("click.mp3");
                close();
                break;

            case "locale_change":
                reloadBundle();
                noticeLabel.setText(bundle.get("notice"));
                messageLabel.setText(bundle.get("ads_not_avail"));
                break;
        }
    }

    @Override
    protected void registerListeners() {
        MainGame.getHud().registerActor("videoNotReadyUI", this);
        MainGame.getHud().registerHandler("videoNotReadyUIHandler", this);
        // The path refers to the close button named "btnX" in buildUi.
        MainGame.getHud().bindClick("videoNotReadyUI/btnX", "videoNotReadyUIHandler", "hide", 0, null);
    }

    @Override
    protected void buildUi() {
        setSize(600, 350);
        setOrigin(Align.center);
        ImageBuilder.create().ninePatch("popup", 97, 96, 88, 103).size(getWidth(), getHeight()).position(0, 0, Align.center).parent(this).build();
        ImageBuilder.create().ninePatch("title", 53, 102, 43, 33).size(getWidth() / 1.5f, getHeight() / 3.7f).position(0, -35, Align.center | Align.top).parent(this).build();
        noticeLabel = (Label) LabelBuilder.create().text(bundle.get("notice")).color("FFFFFF")
                .font("font_title").position(0, -45, Align.center | Align.top).parent(this).wrap(false).build();

        messageLabel = (Label) LabelBuilder.create().text(bundle.get("ads_not_avail")).color("FFFFFF")
                .position(0, 10, Align.center).parent(this).build();
        ButtonBuilder.create().texture("btn_close").position(-30, -30, Align.topRight).parent(this).name("btnX").build();
    }
}
