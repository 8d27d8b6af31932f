package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;

/**
 * Màn hình chính (Home screen)
 */
public class HomeScreen extends Popup implements HudEventHandler {

    Image logoImage;
    Image effectLogo;
    int direction;

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {

            case "dir": {
                // Stores val as given; no range is checked.
                direction = val;
                break;
            }

            case "classic": {
                // The screen switch is deferred by an action on this actor, so it only runs if the
                // home screen keeps acting on the stage for the 0.1 s.
                SoundUtil.play("click.mp3");

                // đổi sang màn chơi sau 0.1s
                addAction(Actions.delay(0.1f, Actions.run(() -> {
                    // validate level
                    if (MainGame.getSession().profile.level < 1 || MainGame.getSession().profile.level > MainGame.getSession().profile.maxLevel) {
                        // A level below 1 or above maxLevel is reset to 1 and saved before
                        // switching, so the level screen never starts on an out-of-range level.
                        MainGame.getSession().profile.level = 1;
                        MainGame.saveSession();
                    }
                    MainGame.getScreen().changeScreen(MainGame.getLevelScreen());
                })));
                break;
            }

        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
    }

    @Override
    public void registerListeners() {
        MainGame.getHud().registerActor("homeUI", this);
        MainGame.getHud().registerHandler("homeUIHandler", this);
        // The value 3 is passed with "classic", but the handler does not read val for that event.
        MainGame.getHud().bindClick("homeUI/classic", "homeUIHandler", "classic", 3, null);
    }

    @Override
    public void buildUi() {
        setSize(MainGame.getHud().getWidth(), MainGame.getHud().getHeight());
        // Centre origin so scale or rotation actions on the whole screen pivot around its middle.
        setOrigin(Align.center);

        effectLogo = new Image(MainGame.getDataStore().getTexture("eff_logo.png"));
        logoImage = new Image(MainGame.getDataStore().getTexture("logo.png"));

        effectLogo.setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2 + 180, Align.center);
        // Added before the logo, so the effect draws underneath it at the same centre, 180 px
        // above the middle.
        addActor(effectLogo);

        logoImage.setPosition(MainGame.getHud().getWidth() / 2, MainGame.getHud().getHeight() / 2 + 180, Align.center);
        addActor(logoImage);

        // nút play classic
        ButtonBuilder.create()
                .texture("btn_play")
                .position(0, -250, Align.center)
                .name("classic")
                .parent(this)
                .build();
    }
}
