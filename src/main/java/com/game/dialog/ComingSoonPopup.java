/*
 * Shows a 700 by 400 notice popup with a title band, two localised messages and a close button.
 * The hud routes "show", "hide" and "locale_change" to onEvent through the handler name registered
 * in registerListeners. "hide" closes the popup and moves both the screen and the footer to home.
 * The Popup constructor runs buildUi before registerListeners, so the button named btnX already
 * exists when the click binding on "comingSoonUI/btnX" is made.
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

/**
 * Notice dialog whose close button leaves for the home screen and sends the footer to home.
 */
public class ComingSoonPopup extends Popup implements HudEventHandler {

    Label noticeLabel;
    Label govMessageLabel;

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {
            case "show":
                // Attaches to the hud before show(), because Popup.show inserts the dim overlay
                // just ahead of this actor in the hud.
                MainGame.getHud().addAt(this, 0, 0, Align.center);

                show();
                break;
            case "hide":
                SoundUtil.play("click.mp3");
                close();
                MainGame.getScreen().changeScreen(MainGame.getHomeScreen());
                MainGame.getHud().fireEvent("footerUIHandler", "home", 0, null);
                break;
            case "locale_change":
                // The bundle is reloaded first so both labels pick up strings in the newly chosen
                // locale. buildUi must have created the labels before this event arrives.
                reloadBundle();

                noticeLabel.setText(bundle.get("notice"));
                govMessageLabel.setText(bundle.get("gov_msg"));
                break;
        }
    }

    @Override
    protected void registerListeners() {
        MainGame.getHud().registerActor("comingSoonUI", this);
        MainGame.getHud().registerHandler("comingSoonUIHandler", this);
        // The hud path combines the actor name registered above with the button name "btnX" from
        // buildUi. Renaming either one breaks the close click.
        MainGame.getHud().bindClick("comingSoonUI/btnX", "comingSoonUIHandler", "hide", 0, null);
    }

    @Override
    protected void buildUi() {
        setSize(700, 400);
        setOrigin(Align.center);

        ImageBuilder.create()
                .ninePatch("popup", 97, 96, 88, 103)
                .size(getWidth(), getHeight())
                .position(0, 0, Align.center)
                .parent(this)
                .build();

        ImageBuilder.create()
                .ninePatch("title", 53, 102, 43, 33)
                .size(getWidth() / 2f, getHeight() / 4f)
                .position(0, -35, Align.center | Align.top)
                .parent(this)
                .build();

        // Kept in a field so locale_change can change the text later without looking the label up
        // by name.
        noticeLabel = (Label) LabelBuilder.create()
                .text(bundle.get("notice"))
                .color("FFFFFF")
                .font("font_title")
                .position(0, -40, Align.center | Align.top)
                .parent(this)
                .touchable(false)
                .build();

        govMessageLabel = (Label) LabelBuilder.create()
                .text(bundle.get("gov_msg"))
                .color("FFFFFF")
                .position(0, 10, Align.center)
                .parent(this)
                .build();

        ButtonBuilder.create()
                .texture("btn_close")
                .position(-20, -20, Align.topRight)
                .parent(this)
                .name("btnX")
                .build();
    }
}
