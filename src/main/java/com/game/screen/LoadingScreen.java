/*
 * Shows a loading screen and drives asset loading as a step machine advanced once per frame from
 * update. onShow builds the splash visuals from raw textures, while update animates the trailing
 * dots, fills the progress bar from the data store's progress and, once beginLoading has been
 * called, runs updateSequence. The sequence waits a short delay, queues fonts, particles and
 * sounds, pumps the data store until it reports loaded, waits for an ad or a time limit, then
 * schedules the switch to the home screen. loadStep, the two timers and the ad flags are shared
 * state between updateSequence and the ad callback.
 */
package com.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.util.BaseScreen;
import com.core.util.Layer;
import com.core.util.LayerManager;
import com.core.utils.hud.HudGroup;
import com.core.utils.hud.LoadingBar;
import com.game.MainGame;

import engine.common.effects.particles.ParticlePool;

public class LoadingScreen extends BaseScreen {

    LoadingBar progressBar;
    float dotAnimTime;

    HudGroup stage;

    /**
     * loadState stays -1 until beginLoading sets it to 1, and only then does update run the
     * sequence; loadStep selects the current case of updateSequence.
     */
    int loadState,loadStep;
    float loadTimer,stepTimer;
    boolean adRequested, adFinished;

    public LoadingScreen () {
        // stepTimer is the 2-second wait of step 1, and loadTimer is a 5-second cap counted from
        // the first sequence frame that step 4 uses to stop waiting for an ad.
        loadState = -1;
        loadStep = 0;
        dotAnimTime = 1.0f;
        stepTimer = 2.0f;
        loadTimer = 5.0f;
    }

    private void switchToNextScreen() {
        MainGame.getScreen().changeScreen(MainGame.getHomeScreen());
    }


    private void onAdFinished() {
        adFinished = true;
    }

    private void unloadGroups() {
        MainGame.getDataStore().unloadGroup("not-tiny");
        MainGame.getDataStore().unloadGroup("particle");
        MainGame.getDataStore().unloadGroup("ui");
    }

    private void loadSounds() {
        MainGame.getDataStore().loadMusic("music.mp3");
        SoundUtil.registerMusic("music.mp3");

        // sound effects
        MainGame.getDataStore().loadSound("add_coin.mp3");
        MainGame.getDataStore().loadSound("bling.mp3");
        MainGame.getDataStore().loadSound("click.mp3");
        MainGame.getDataStore().loadSound("coindrop.mp3");
        MainGame.getDataStore().loadSound("down.mp3");
        MainGame.getDataStore().loadSound("negative.mp3");
        MainGame.getDataStore().loadSound("up.mp3");
        MainGame.getDataStore().loadSound("victory.mp3");
        MainGame.getDataStore().loadSound("whoosh.mp3");
    }

    private void buildUi() {
        // These textures are created straight from files rather than through the data store, whose
        // queue is only filled and pumped later in the sequence.
        Image bgImage = new Image(new Texture("texture/bg.png"));
        Texture treeTexture = new Texture("texture/tt_tren.png");
        treeTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Image treeImage = new Image(treeTexture);

        Texture effLogoTexture = new Texture("texture/eff_logo.png");
        effLogoTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Image effLogoImage = new Image(effLogoTexture);

        Texture logoTexture = new Texture("texture/logo.png");
        logoTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Image logoImage = new Image(logoTexture);

        Texture textLoadingTexture = new Texture("texture/text_loading.png");
        textLoadingTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Actor textLoading = new Image(textLoadingTexture);

        Texture dotTexture = new Texture("texture/text_dot.png");
        dotTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Actor dot1 = new Image(dotTexture);

        Image dot2 = new Image(dotTexture);
        Image dot3 = new Image(dotTexture);

        Texture pgLoading1Texture = new Texture("texture/pg_loading_1.png");
        pgLoading1Texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion region1 = new TextureRegion(pgLoading1Texture);

        Texture pgLoading2Texture = new Texture("texture/pg_loading_2.png");
        pgLoading2Texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        TextureRegion region2 = new TextureRegion(pgLoading2Texture);

        progressBar = new LoadingBar(region1,region2, 3f, 3f);


        // The text and dots are registered by name so update can fetch "text_dot2" and "text_dot3"
        // each frame to toggle them.
        stage.registerActor("textLoading",textLoading);
        stage.registerActor("text_dot1",dot1);
        stage.registerActor("text_dot2",dot2);
        stage.registerActor("text_dot3",dot3);

        stage.addAt(bgImage,0,0,Align.center);
        stage.addAt(treeImage,0,0,Align.top | Align.center);
        stage.addAt(effLogoImage,0,180,Align.center);
        stage.addAt(logoImage,0,180,Align.center);
        stage.addAt(textLoading,-20,-200,Align.center);
        // The dots start at half the loading text's width from centre and step 25 units right, all
        // sharing the first dot's height for their vertical offset.
        stage.addAt(dot1,textLoading.getWidth()/2,-200 - dot1.getHeight()/2,Align.center);
        stage.addAt(dot2,textLoading.getWidth()/2 + 25,-200 - dot1.getHeight()/2,Align.center);
        stage.addAt(dot3,textLoading.getWidth()/2 + 50,-200 - dot1.getHeight()/2,Align.center);
        stage.addAt(progressBar,0,-300,Align.center);
    }

    private void scheduleScreenSwitch() {
        // The music starts 2 seconds later through an action on the layer root, while the screen
        // change below is queued separately on the HUD.
        LayerManager.getRoot().addAction(Actions.delay(2, Actions.run(() -> {
            SoundUtil.playMusic("music.mp3");
        })));
        MainGame.getSession().profile.isShowFullScreenOpen = false;
        // A zero delay defers the screen change to when the HUD's actions next run, instead of
        // switching in the middle of updateSequence.
        MainGame.getHud().addAction(Actions.delay(0, Actions.run(this::switchToNextScreen)));
    }

    private void updateSequence() {
        // The ad-wait cap counts down on every sequence frame, from step 1 onward, so the waiting
        // in steps 1 to 3 also uses up part of its 5 seconds.
        loadTimer -= Gdx.graphics.getDeltaTime();
        switch(loadStep) {
            case 1:
                stepTimer -= Gdx.graphics.getDeltaTime();
                if(stepTimer <= 0f) {
                    // Both ad flags are reset here so step 4 starts with no ad requested and none
                    // finished.
                    adFinished = adRequested = false;
                    loadStep += 1;
                }
                break;
            case 2:
                // load fonts
                loadFonts();

                unloadGroups();

                // create particles
                createParticles();

                // load sound
                loadSounds();
                loadStep += 1;
                break;
            case 3:
                // update advances the data store's queued loading each frame; the step waits here
                // until isLoaded is true.
                MainGame.getDataStore().update();
                if(MainGame.getDataStore().isLoaded()) {
                    loadStep += 1;
                }
                break;
            case 4:
                // continue once the ad has finished or the time limit ran out
                if (adFinished || loadTimer <= 0) {
                    loadStep += 1;
                } else {
                    // adRequested makes the ad request happen at most once; onAdFinished later
                    // sets adFinished, which releases this step on a following frame.
                    if (MainGame.getPlatform().isAdReady() && !adRequested) {
                        adRequested = true;
                        MainGame.getPlatform().runAfterAd(this::onAdFinished);
                    }
                }
                break;
            case 5:
                scheduleScreenSwitch();
                // Moving to step 6, which no case handles, leaves the sequence idle so the switch
                // is scheduled only once.
                loadStep += 1;
                break;
        }
    }

    private void createParticles(){
        new ParticlePool("INFO_EF01_1.p", "particle",1,10);
    }

    public void updateProgress() {
        float progress = MainGame.getDataStore().getProgress();
        progressBar.setValue(progress, false);
    }

    @Override
    public void onShow() {
        stage = MainGame.getHud();
        LayerManager.attach(Layer.ui, stage);
        buildUi();
    }

    @Override
    public void resize(int width, int height) {
        MainGame.getPlatform().onScreenResize();
        super.resize(width, height);
    }

    @Override
    public void update() {


        // The counter rises 4 per second and wraps to 1 at 4, so its whole part cycles 1, 2, 3,
        // each for a quarter second; for example 1.0 plus 0.3 seconds gives 2.2, which shows the
        // second dot but not the third.
        dotAnimTime += Gdx.graphics.getDeltaTime() * 4;
        dotAnimTime = (dotAnimTime >= 4) ? 1.0f : dotAnimTime;

        Image dot2 = stage.findByName("text_dot2",Image.class);
        Image dot3 = stage.findByName("text_dot3",Image.class);
        if ((int)dotAnimTime == 1) {
            dot2.setVisible(false);
            dot3.setVisible(false);
        } else if ((int)dotAnimTime == 2) {
            dot2.setVisible(true);
            dot3.setVisible(false);
        } else if ((int)dotAnimTime == 3) {
            dot2.setVisible(true);
            dot3.setVisible(true);
        }
        if (loadState == 1) {
            updateSequence();
        }
        // progressBar is null until onShow has built the UI, so progress updates are skipped
        // before that.
        if (progressBar != null) {
            updateProgress();
        }
    }

    public void loadFonts() {
        MainGame.getDataStore().loadFont("font_title.fnt");
        MainGame.getDataStore().loadFont("font.fnt");
    }


    /**
     * Starting at step 1 with state 1 lets the next update begin the sequence; the session is
     * loaded here, before any step runs.
     */
    public void beginLoading() {
        loadStep = 1;
        loadState = 1;
        MainGame.loadSession();
    }

    @Override
    public void dispose() {
    }
}
