/*
 * Shows a five-star rating dialog and saves the chosen score to the profile. "show" empties all
 * stars, resets the score, refreshes the texts and centres the dialog on the HUD. Each star tap
 * sends "rate" with that star's value from 1 to 5, and "btnRate" saves the value as profile.rateUs
 * and closes. The star images are found by the names "rate_1" to "rate_5" set in buildUi, and
 * these names must match both the loops in onEvent and the bindings in registerListeners.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;

/**
 * Dialog đánh giá (Rate us) — 5 sao
 */
public class RateUsDialog extends Popup implements HudEventHandler {
    /**
     * The title and subtitle are kept in fields so that "show" and "locale_change" can reset their
     * text from the current bundle.
     */
    Label titleLabel;
    Label subtitleLabel;
    /**
     * Holds the last star value tapped since the dialog was shown, and stays 0 until a star is
     * tapped.
     */
    int starCount = 0;

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {

            case "rate": {
                // val is 1–5 from the bindings, kept so "btnRate" can save the choice later.
                starCount = val;
                SoundUtil.play("click.mp3");

                // fill sao đã chọn
                for (int idx = 0; idx < val; idx++) {
                    // The first val stars are filled and the rest emptied. For val = 3,
                    // rate_1..rate_3 show "star" and rate_4..rate_5 show "star_empty".
                    findByName("rate_" + (idx + 1), Image.class)
                            .setDrawable(new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "star")));
                }
                // các sao còn lại về trạng thái rỗng
                for (int idx = val; idx < 5; idx++) {
                    // This loop starts where the first one stopped, so for val 5 it does nothing
                    // and for val 1 it empties stars 2 to 5.
                    findByName("rate_" + (idx + 1), Image.class)
                            .setDrawable(new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "star_empty")));
                }
                break;
            }

            case "locale_change": {
                // The bundle is reloaded before the texts are read; otherwise the labels would
                // keep the previous language.
                reloadBundle();
                titleLabel.setText(bundle.get("rate_us"));
                subtitleLabel.setText(bundle.get("rate_on_store"));
                break;
            }

            case "show": {
                // The stars and starCount are reset, so a rate without a tap saves 0.
                starCount = 0;
                for (int fillIdx = 0; fillIdx < 5; fillIdx++) {
                    findByName("rate_" + (fillIdx + 1), Image.class)
                            .setDrawable(new TextureRegionDrawable(MainGame.getDataStore().getRegion("ui", "star_empty")));
                }
                titleLabel.setText(bundle.get("rate_us"));
                subtitleLabel.setText(bundle.get("rate_on_store"));
                MainGame.getHud().addAt(this, 0, 0, Align.center);
                show();
                break;
            }

            case "btnRate": {
                // The score is saved before closing, even when it is 0 because no star was tapped.
                MainGame.getSession().profile.rateUs = starCount;
                MainGame.saveSession();

                SoundUtil.play("click.mp3");
                close();

                // Only 4 or 5 stars open the store page, while 1 to 3 are saved and nothing more
                // happens.
                if (starCount > 3) {
                    MainGame.getPlatform().openStorePage();
                }
                break;
            }

        }
    }

    @Override
    protected void close() {
        // Removes the dim overlay as well as the dialog from their parents.
        dimOverlay.remove();
        remove();
    }

    @Override
    protected void registerListeners() {
        MainGame.getHud().registerActor("rateUsUI", this);
        MainGame.getHud().registerHandler("rateUsUIHandler", this);
        MainGame.getHud().bindClick("rateUsUI/btnRate", "rateUsUIHandler", "btnRate", 0, null);
        // Each star's val equals its position, which the "rate" case uses as the number of stars
        // to fill.
        MainGame.getHud().bindClick("rateUsUI/rate_1", "rateUsUIHandler", "rate", 1, null);
        MainGame.getHud().bindClick("rateUsUI/rate_2", "rateUsUIHandler", "rate", 2, null);
        MainGame.getHud().bindClick("rateUsUI/rate_3", "rateUsUIHandler", "rate", 3, null);
        MainGame.getHud().bindClick("rateUsUI/rate_4", "rateUsUIHandler", "rate", 4, null);
        MainGame.getHud().bindClick("rateUsUI/rate_5", "rateUsUIHandler", "rate", 5, null);
    }

    @Override
    protected void buildUi() {
        // The dialog has a fixed size of 480 by 500, and the star and button positions are offsets
        // from its centre or edges.
        setSize(480, 500);
        setOrigin(Align.center);

        ImageBuilder.create()
                .ninePatch("popup", 97, 96, 88, 103)
                .size(getWidth(), getHeight())
                .position(0, 0, Align.center)
                .parent(this)
                .build();

        ImageBuilder.create()
                .region("ribbon_rate")
                .position(0, -50, Align.top | Align.center)
                .scale(1.1f, 1.1f)
                .parent(this)
                .build();

        titleLabel = (Label) LabelBuilder.create()
                .text(bundle.get("rate_us"))
                .font("font_title")
                .color("FFFFFF")
                .position(0, -45, Align.top | Align.center)
                .parent(this)
                .touchable(false)
                .build();

        subtitleLabel = (Label) LabelBuilder.create()
                .text(bundle.get("rate_on_store"))
                .font("font")
                .fontScale(0.8f)
                .position(0, 45, Align.center)
                .parent(this)
                .build();

        // stars
        ImageBuilder.create()
                .region("star_empty")
                .position(-160, -100, Align.center)
                .name("rate_1")
                .parent(this)
                .build();

        // The stars sit in one row at y offset -100, spaced 80 apart from -160 to 160.
        ImageBuilder.create()
                .region("star_empty")
                .position(-80, -100, Align.center)
                .name("rate_2")
                .parent(this)
                .build();

        ImageBuilder.create()
                .region("star_empty")
                .position(0, -100, Align.center)
                .name("rate_3")
                .parent(this)
                .build();

        ImageBuilder.create()
                .region("star_empty")
                .position(80, -100, Align.center)
                .name("rate_4")
                .parent(this)
                .build();

        ImageBuilder.create()
                .region("star_empty")
                .position(160, -100, Align.center)
                .name("rate_5")
                .parent(this)
                .build();

        // nút gửi đánh giá
        ButtonBuilder.create()
                .ninePatch("btn_green", 23, 23, 23, 23)
                .label("Rate", "font", 0, 15, Align.center)
                .labelColor("FFFFFF")
                .size(getWidth() / 2.5f, getHeight() / 5)
                .position(0, -80, Align.bottom | Align.center)
                .parent(this)
                .name("btnRate")
                .build();
    }
}
