/*
 * Base class for hud dialogs. The constructor creates a black overlay at 0.9 alpha sized to the
 * screen, then calls the subclass's buildUi and registerListeners. Because this happens inside the
 * super constructor, a subclass's own field initializers run afterwards, and bundle is ready
 * because it is initialised before the constructor body. show places the overlay just behind the
 * dialog and scales it up, while close queues its removal. The helpers cover locale reloads,
 * coordinate conversion, fullscreen ads and a fallback video-not-ready dialog.
 */
package com.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.core.util.ScreenMetrics;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.builder.ImageBuilder;
import com.game.MainGame;

import shared.platform.ResultCallback;

public abstract class Popup extends HudGroup {

    public Image dimOverlay;

    public I18NBundle bundle = MainGame.getDataStore().getBundle(MainGame.getSession().setting.getI18nKey());

    public Popup() {
        super(0f, 0f);

        dimOverlay = (Image) ImageBuilder.create()
                .colored(Color.BLACK.toString(), 0.9f)
                .size(ScreenMetrics.width(), ScreenMetrics.height())
                .build();

        dimOverlay.setOrigin(Align.center);
        buildUi();
        registerListeners();
    }

    public static Vector2 toStageCoordinates(Actor actor, float x, float y, int align) {
        // Offsets from the chosen alignment anchor in local space. For a 100-wide actor with
        // center alignment and x = 10, the local x is 50 + 10 = 60 before converting to stage
        // coordinates.
        return actor.localToStageCoordinates(new Vector2(actor.getX(align) + x - actor.getX(), actor.getY(align) + y - actor.getY()));
    }

    protected abstract void buildUi();

    protected abstract void registerListeners();

    protected void close() {
        // The dialog is removed on the next act through an action, while the overlay is detached
        // at once.
        addAction(Actions.sequence(
                Actions.run(this::remove)
        ));

        dimOverlay.remove();
    }

    public void show() {
        // Requires that this dialog is already on the hud, since the overlay is inserted directly
        // before it and so drawn behind it.
        MainGame.getHud().addActorBefore(this, dimOverlay);
        dimOverlay.setPosition(MainGame.getHud().getWidth() / 2f, MainGame.getHud().getHeight() / 2f, Align.center);

        // Grows from 20% scale and 0.2 alpha to full size and opacity over 0.2 seconds.
        setScale(0.2f);
        setZIndex(200);
        getColor().a = 0.2f;

        addAction(Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.alpha(1f, 0.2f)
        ));
    }

    protected void reloadBundle() {
        bundle = MainGame.getDataStore().getBundle(MainGame.getSession().setting.getI18nKey());
    }
    /**
     * The success flag is ignored. Both runnables are posted to the render thread, beforeAd queued
     * first. When no ad is ready, both are queued at once.
     */
    public void showAdOrRun(Runnable beforeAd, Runnable afterAd){
        ResultCallback beforeAdListener = success -> {
            if(beforeAd != null){
                Gdx.app.postRunnable(beforeAd);
            }
        };
        ResultCallback afterAdListener = success -> {
            if(afterAd != null){
                Gdx.app.postRunnable(afterAd);
            }
        };
        if(MainGame.getPlatform().isAdReady()){
            MainGame.getPlatform().showFullscreenAd(beforeAdListener, afterAdListener);
        } else {
            // Both calls run right away and in order, so beforeAd is queued before afterAd.
            beforeAdListener.onResult(true);
            afterAdListener.onResult(true);
        }
    }

    public void showVideoNotReady() {
        VideoNotReadyUI videoNotReadyUI;
        // Reuses a dialog already on the hud under that name and builds a new one only when none
        // is found.
        videoNotReadyUI = MainGame.getHud().findByName("videoNotReadyUI", VideoNotReadyUI.class);
        if (videoNotReadyUI == null) {
            videoNotReadyUI = new VideoNotReadyUI();
        }
        MainGame.getHud().addAt(videoNotReadyUI, 0, 0, Align.center);
        videoNotReadyUI.show();
    }
}
