/*
 * Runs the level-won popup: buildUi lays out a fixed 700×700 panel with a coin counter, title,
 * level badge, five hidden spinning coins and two buttons, and onEvent drives it from HUD events.
 * A "showBlockPZ" event puts the finished picture (a Sprite or a 10×10 block grid) into
 * popupGroup, plays the victory effect and grows the buttons in. "next" runs a five-coin drop that
 * pays 5 coins; "watch" first goes through a rewarded ad, then runs the same drop and adds a
 * 20-coin bonus. Every closing path goes through hidePanel, which shrinks the panel and then calls
 * closeAndAdvanceLevel to bump, save and open the next level.
 */
package com.game.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundUtil;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.builder.SpineBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;
import com.game.board.PooledBlock;
import com.game.ui.hud.GameHud;
import com.game.ui.util.HudHelper;

import engine.anim.actors.SpineActor;
import engine.anim.actors.effects.EffectFactory;

public class WinLevelPopup extends Popup implements HudEventHandler {
    Image ribbon;
    Label titleLabel;
    HudButton coinCounter;
    Image levelsBoard;
    Label levelLabel;
    HudButton nextButton;
    HudButton watchButton;
    /**
     * Five spine coins that stay invisible until dropCoins; the last one to land (index 4) pays
     * the reward.
     */
    SpineActor[] coins;
    Label coinLabel;
    /**
     * Holds the finished picture; it is recreated on each "showBlockPZ" and cleared and removed
     * whenever the popup closes.
     */
    Group popupGroup;
    /**
     * Parent for the victory particle effect; closeAndAdvanceLevel empties it.
     */
    Group effectGroup;
    Sprite sprite;
    PooledBlock[][] grid;

    /**
     * Registers this popup as actor "winLevelUI" and as handler "winLevelUIHandler", then binds
     * clicks on its children named next, watch and levels to events of those names sent to that
     * handler.
     */
    @Override
    public void registerListeners() {
        MainGame.getHud().registerActor("winLevelUI", this);
        MainGame.getHud().registerHandler("winLevelUIHandler", this);
        MainGame.getHud().bindClick("winLevelUI/next", "winLevelUIHandler", "next", 0, null);
        MainGame.getHud().bindClick("winLevelUI/watch", "winLevelUIHandler", "watch", 0, null);
        MainGame.getHud().bindClick("winLevelUI/levels", "winLevelUIHandler", "levels", 0, null);
    }

    @Override
    public void buildUi() {
        // The later layout math depends on this fixed size; for example getWidth()/2 is 350 when
        // the coins, the coin label and the effect are centred.
        setSize(700, 700);
        setOrigin(Align.center);
        MainGame.getHud().fireEvent("headerUIHandler", "showWinPopup", 0, null);
        // Shows the balance as it was at build time; afterwards only addCoinReward updates this
        // text.
        coinCounter = (HudButton) ButtonBuilder.create()
            .texture("fr_coin")
            .label("" + MainGame.getSession().profile.money, "font", 0, 9, Align.center)
            .position( 40, -40 * 6, Align.topRight)
            .parent(this)
            .build();

        // About 538.5 px square (700 / 1.3), raised 20 px, the same height victoryEffect uses for
        // the particle effect.
        ImageBuilder.create()
            .region("win_board")
            .size(getWidth()/1.3f, getHeight()/1.3f)
            .position(0, 20, Align.center)
            .parent(this)
            .build();

        ribbon = (Image) ImageBuilder.create().region("ribbon")
            .position(0, -60, Align.center | Align.top)
            .parent(this)
            .debug(false)
            .build();

        titleLabel = (Label) LabelBuilder.create().text(bundle.get("victory")).font("font_title").color("FFFFFF")
            .position(0, -60, Align.center | Align.top)
            .parent(this)
            .debug(false)
            .build();
        // A 280×87.5 nine-patch behind levelLabel; both carry the name "levels", the name the
        // "levels" click binding uses.
        levelsBoard = (Image) ImageBuilder.create()
            .ninePatch("popup_2", 47, 47, 47, 47)
            .size(getWidth() / 2.5f, getHeight() / 8)
            .position(0, 70, Align.center | Align.bottom)
            .parent(this)

            .name("levels")
            .debug(false)
            .build();
        levelLabel = (Label) LabelBuilder.create().text(bundle.get("level") + " " + MainGame.getSession().profile.level)
            .font("font_title")
            .color("FFFFFF")
            .position(0, 80, Align.center | Align.bottom)
            .parent(this)
            .name("levels")
            .debug(false)
            .build();
        // All five coins start on the same spot near the bottom centre, hidden, so dropCoins
        // controls when each one appears.
        coins = new SpineActor[5];

        for (int k = 0; k < 5; k++) {
            coins[k] = (SpineActor) SpineBuilder.create()
                .skeleton("coin")
                .skin("default")
                .animation("rotate")
                .loop(true)
                .position(-30, 30, Align.center | Align.bottom).debug(false)
                .name("spineCoin" + k)
                .parent(this)
                .visible(false)
                .build();
        }
        // The starting text is replaced with "+5" or "+20" before the label is ever shown.
        coinLabel = (Label) LabelBuilder.create().text("+" + HudHelper.getRewardCoinAds()).font("font")
            .position(+30, 0, Align.center | Align.bottom)
            .visible(false)
            .parent(this)
            .build();
        watchButton = (HudButton) ButtonBuilder.create()
            .ninePatch("btn_green", 30, 30, 30, 30)
            .icon("ic_ad", -64 - 13, 5, Align.center)
            .iconScaled("ic_coin", 64 + 13, 5, Align.center, 0.5f)
            .label("+" + HudHelper.getRewardWinLevelAds(), "font", 0, 12, Align.center).labelColor("FFFFFF")
            .size(getWidth() / 2.4f, getHeight() / 7)
            .position( 50, -40 * 3, Align.bottomLeft)
            .parent(this)
            .name("watch")
            .build();
        nextButton = (HudButton) ButtonBuilder.create()
            .ninePatch("btn_yellow", 30, 30, 30, 30)
            .label(bundle.get("next_lv"), "font", 0, 12, Align.center)
            .labelColor("FFFFFF")
            .size(getWidth() / 2.4f, getHeight() / 7)
            .position( 50, -40 * 3, Align.bottomRight)
            .parent(this)
            .name("next")
            .build();

    }

    /**
     * One dispatcher for every event sent to this handler; status and extra matter only for
     * "showBlockPZ".
     */
    @Override
    public void onEvent(Actor actor, String event, int status, Object extra) {
        switch (event) {
            case "showBlockPZ":
                MainGame.getHud().fireEvent("headerUIHandler", "showWinPopup", 0, null);
                MainGame.getHud().addAt(this, 0.0f, 0.0f, Align.center);

                show();
                // A new group on every show, so a picture from an earlier win is never reused.
                popupGroup = new Group();
                popupGroup.setSize(611, 611);
                float scale = 0.7f;
                // even status: extra is a Sprite, odd status: extra is a block grid
                if (status % 2 == 0) {
                    sprite = (Sprite) extra;
                    // The background comes from the region named profile.imgMap + ".png"; it is
                    // added before the sprite so the sprite draws on top.
                    Image bg = new Image(MainGame.getDataStore().getRegion(MainGame.getSession().profile.imgMap + ".png"));
                    setOrigin(Align.center);
                    popupGroup.addActor(bg);
                    popupGroup.addActor(new Image(sprite));
                } else {
                    scale = 0.6f;
                    grid = (PooledBlock[][]) extra;
                    // The grid must be at least 10×10; ten 61 px cells fill 610 of the group's 611
                    // px, and null cells are skipped.
                    for (int k = 0; k < 10; k++) {
                        for (int j = 0; j < 10; j++) {
                            if (grid[k][j] != null) {
                                grid[k][j].showBlock2Or3();
                                grid[k][j].setSize(61, 61);
                                grid[k][j].setPosition(k * 61, j * 61, Align.bottomLeft);
                                popupGroup.addActor(grid[k][j]);
                            }
                        }
                    }
                }
                popupGroup.setScale(scale);
                // The comparison with .6f holds exactly, since scale is only ever assigned the
                // literals 0.6f or 0.7f. With scale 0.7 the centre is 350 + 611/7 + 5 ≈ 442.3 by
                // 350 + 87.3 + 25 ≈ 462.3; with 0.6 it is about 486.8 by 514.8.
                popupGroup.setPosition(getWidth() / 2 + popupGroup.getWidth() / (10 * scale) + (scale == .6f ? 35 : 5),
                    getHeight() / 2 + popupGroup.getHeight() / (10 * scale) + (scale == .6f ? 63 : 25),
                    Align.center);
                popupGroup.setZIndex(10);
                addActor(popupGroup);
                nextButton.setTouchable(Touchable.enabled);
                // Levels above 99 get the 0.5 font scale, levels above 9 the 0.9 one.
                if (MainGame.getSession().profile.level > 99) {
                    levelLabel.setFontScale(0.5f);
                } else if (MainGame.getSession().profile.level > 9) {
                    levelLabel.setFontScale(0.9f);
                } else {
                    levelLabel.setFontScale(1);
                }
                levelLabel.setText(bundle.get("level") + " " + MainGame.getSession().profile.level);
                // Both buttons start at scale 0; showButton grows them to full size over 0.3 s.
                nextButton.setScale(0.0f);
                watchButton.setScale(0.0f);
                effectGroup = new Group();
                // Once the group has a parent, this moves it above the panel's earlier children,
                // or to the end if there are fewer than 20.
                popupGroup.setZIndex(20);

                addAt(effectGroup, 0, 0, Align.bottomLeft);

                // Timeline: the victory effect starts 0.2 s after the show, and the buttons become
                // touchable and start growing at 0.5 s.
                addAction(Actions.delay(0.2f, sequence(run(() -> {
                    victoryEffect();
                }), Actions.delay(0.3f, run(() -> {
                    showButton();
                })))));
                break;
            // Re-reads the bundle and refreshes every text that came from it.
            case "locale_change":
                reloadBundle();
                titleLabel.setText(bundle.get("victory"));
                levelLabel.setText(bundle.get("level") + " " + MainGame.getSession().profile.level);
                nextButton.setText(bundle.get("next_lv"));
                break;

            // The coin drop starts 0.1 s after the click, and coin 4 pays at about 1.9 s (0.1 +
            // 0.1 + 0.2 + 0.5 + 0.2 + 0.8), before closePopup runs at 2.2 s.
            case "next":
                SoundUtil.play("click.mp3");
                // Both buttons are disabled so a second click cannot start another coin drop and
                // payout.
                watchButton.setTouchable(Touchable.disabled);
                nextButton.setTouchable(Touchable.disabled);

                addAction(Actions.sequence(Actions.run(() -> {
                    showPlus5();
                }), Actions.delay(2.2f, run(() -> {
                    closePopup();
                }))));
                break;

            case "watch":
                SoundUtil.play("click.mp3");
                watchButton.setTouchable(Touchable.disabled);
                nextButton.setTouchable(Touchable.disabled);
               // The bonus runs only after the ad callback reports the ad was watched; otherwise
               // the buttons are re-enabled.
               runWithRewardedAd(()->playBonusSequence());

            default:
                break;
        }
    }

    /**
     * The picture is torn down before hidePanel, so the level advance that follows starts with
     * popupGroup detached.
     */
    private void closePopup() {
        popupGroup.clear();
        popupGroup.remove();
        hidePanel();
    }
    /**
     * The callback runs only when the ad reports it was watched; an ad closed early gives the
     * buttons back. If no ad is ready, the popup closes and a not-ready notice is shown instead.
     */
    private void runWithRewardedAd(Runnable onRewardGranted) {
        if (MainGame.getPlatform().isRewardedReady()) {
            MainGame.getPlatform().showRewarded(watched -> {
                if (watched) {
                    onRewardGranted.run();
                } else {
                    watchButton.setTouchable(Touchable.enabled);
                    nextButton.setTouchable(Touchable.enabled);
                }
            });
        } else {
            // This close still runs hidePanel and so advances the level, with no coins added.
            closePopup();
            showVideoNotReady();
        }
    }
    /**
     * Same timing as "next": the drop pays 5 through addCoinReward at about 1.9 s, then
     * finishBonusReward runs at 2.2 s.
     */
    private void playBonusSequence() {
        addAction(sequence(run(() -> {
            showPlus20();
        }), Actions.delay(2.2f, run(() -> {
            finishBonusReward();
        }))));
    }

    /**
     * Puts the coin back at its start spot, hidden, so the next drop begins from there.
     */
    private void hideCoin0() {
        coins[0].setVisible(false);
        coins[0].setPosition(getWidth() / 2 - 30, 30, Align.center | Align.bottom);
    }

    /**
     * Z index 100 puts the coin at the end of the child list, so it draws over the board and
     * buttons while it flies.
     */
    private void rotateCoin0() {
        coins[0].setZIndex(100);
        coins[0].setAnimation("rotate", true);
    }

    private void hideCoin1() {
        coins[1].setVisible(false);
        coins[1].setPosition(getWidth() / 2 - 30, 30, Align.center | Align.bottom);
    }

    private void rotateCoin1() {
        coins[1].setZIndex(100);
        coins[1].setAnimation("rotate", true);
    }

    private void hideCoin2() {
        coins[2].setVisible(false);
        coins[2].setPosition(getWidth() / 2 - 30, 30, Align.center | Align.bottom);
    }

    private void rotateCoin2() {
        coins[2].setZIndex(100);
        coins[2].setAnimation("rotate", true);
    }

    private void hideCoin3() {
        coins[3].setVisible(false);
        coins[3].setPosition(getWidth() / 2 - 30, 30, Align.center | Align.bottom);
    }

    private void rotateCoin3() {
        coins[3].setZIndex(100);
        coins[3].setAnimation("rotate", true);
    }

    private void rotateCoin4() {
        coins[4].setZIndex(100);
        coins[4].setAnimation("rotate", true);
    }

    /**
     * Adds 20 on top of the 5 already paid by addCoinReward in the same drop, so a watched ad
     * gains 25 in all.
     */
    private void finishBonusReward() {
        popupGroup.clear();
        popupGroup.remove();
        MainGame.getSession().profile.money += 20;
        MainGame.saveSession();
        // The new balance goes in the status argument so the header can show it.
        MainGame.getHud().fireEvent("headerUIHandler", "changeCoin", MainGame.getSession().profile.money, null);
        hidePanel();

    }

    /**
     * The level is clamped to the range 1 to maxLevel, saved and shown only in the second callback
     * given to showAdOrRun; the first callback is empty.
     */
    private void loadNextLevel() {
        showAdOrRun(() -> {

        }, () -> {
            if (MainGame.getSession().profile.level < 1) {
                MainGame.getSession().profile.level = 1;
            } else if (MainGame.getSession().profile.level > MainGame.getSession().profile.maxLevel) {
                MainGame.getSession().profile.level = MainGame.getSession().profile.maxLevel;
            }
            MainGame.saveSession();
            GameHud.getInstance().showLevel(MainGame.getSession().profile.level);
        });
    }
    /**
     * Called only at the end of hidePanel. It detaches the popup and its dim overlay, then
     * advances the saved level and chooses the next screen.
     */
    private void closeAndAdvanceLevel(){
        effectGroup.clearChildren();
        effectGroup.clearActions();
        effectGroup.clear();
        remove();
        dimOverlay.remove();
        MainGame.getSession().profile.level++;
        // unblockLevel only ever rises here, keeping the highest level reached.
        if (MainGame.getSession().profile.level > MainGame.getSession().profile.unblockLevel) {
            MainGame.getSession().profile.unblockLevel = MainGame.getSession().profile.level;
        }
        // Example: with maxLevel 50, finishing level 50 makes level 51, so the coming-soon screen
        // opens and 51 is saved by the final save below.
        if (MainGame.getSession().profile.level > MainGame.getSession().profile.maxLevel) {
            MainGame.getHud().fireEvent("comingSoonUIHandler", "show", 0, null);
        } else if (MainGame.getSession().profile.level > HudHelper.getLevelShowAds()) {
            loadNextLevel();
        } else {
            if (MainGame.getSession().profile.level < 1) {
                MainGame.getSession().profile.level = 1;
            } else if (MainGame.getSession().profile.level > MainGame.getSession().profile.maxLevel) {
                MainGame.getSession().profile.level = MainGame.getSession().profile.maxLevel;
            }
            MainGame.saveSession();
            GameHud.getInstance().showLevel(MainGame.getSession().profile.level);
        }
        // The save runs after the branch as well, so the increment and unblockLevel are stored on
        // every branch.
        MainGame.saveSession();

    }
    private void showPlus20() {
        coinLabel.setText("+20");
        startCoinDrop();
    }

    private void showPlus5() {
        coinLabel.setText("+5");
        startCoinDrop();
    }

    /**
     * The 0.1 s delay comes before dropCoins, which is why coin timings are counted from 0.1 s
     * after the click.
     */
    private void startCoinDrop() {
        addAction(Actions.delay(0.1f, run(() -> {
            dropCoins();
        })));
    }

    private void showButton() {
        watchButton.setTouchable(Touchable.enabled);
        nextButton.setTouchable(Touchable.enabled);
        nextButton.addAction(scaleTo(1, 1, .3f));
        watchButton.addAction(scaleTo(1, 1, .3f));
    }

    /**
     * The effect is placed at the panel centre, 20 px up, the same offset as the win board.
     */
    private void victoryEffect() {
        SoundUtil.play("victory.mp3");
        EffectFactory.create("INFO_EF01_1.p").addTo(effectGroup, getWidth() / 2, getHeight() / 2 + 20).start(true);

    }

    /**
     * Runs when coin 4 reaches the counter, so the money is added once per drop, not once per
     * coin.
     */
    private void addCoinReward() {

        coins[4].setVisible(false);
        coins[4].setPosition(getWidth() / 2 - 30, 30, Align.center | Align.bottom);

        MainGame.getSession().profile.money += 5;
        MainGame.saveSession();
        SoundUtil.play("add_coin.mp3");
        MainGame.getHud().fireEvent("headerUIHandler", "changeCoin", MainGame.getSession().profile.money, null);
        // Keeps the popup's own counter in step with the header, which got the same balance
        // through "changeCoin".
        coinCounter.setText("" + MainGame.getSession().profile.money);
    }

    /**
     * Each coin starts after a 0.02 s stagger (0.02 to 0.10), pops up, bounces with shrinking
     * heights (60 or 55, then 45) down to y 30, then flies 0.8 s to the counter's bottom centre.
     * Coins and counter share this popup as parent, so the move targets use the same coordinates.
     */
    private void dropCoins() {
        SoundUtil.play("coindrop.mp3");
        for (int k = 0; k < 5; k++) {
            coins[k].setVisible(true);
            Vector2 pos = HudHelper.localOffsetToStage(coins[k], Align.center | Align.bottom);
            Vector2 posLBL = HudHelper.localOffsetToStage(coinLabel, Align.center | Align.bottom);
            // The coin label is animated once, with coin 0: it shows, slides for 0.7 s, waits 0.2
            // s, then hides and resets.
            if (k == 0) {
                coinLabel.addAction(sequence(run(() -> {
                    showCoinLabel();
                }), Actions.moveTo(posLBL.x + 20, 0, 0.7f), Actions.delay(0.2f), run(() -> {
                    hideCoinLabel();
                })));
                coins[k].addAction(sequence(Actions.delay(0.02f), run(() -> {
                        rotateCoin0();
                    }), Actions.moveTo(pos.x, 60, 0.2f), Actions.moveTo(pos.x, 30, 0.1f), Actions.moveTo(pos.x, 55, 0.1f),
                    Actions.moveTo(pos.x, 30, 0.1f), Actions.moveTo(pos.x, 45, 0.1f), Actions.moveTo(pos.x, 30, 0.1f),
                    Actions.delay(0.2f), Actions.moveTo(coinCounter.getX(Align.center | Align.bottom), coinCounter.getY(Align.center | Align.bottom), 0.8f),
                    run(() -> {
                        hideCoin0();
                    })));

            }
            // Coins 1 and 2 spread right (to +30 and +45), coins 3 and 4 spread left (to −35 and
            // −55), so the five land side by side.
            if (k == 1) {
                coins[k].addAction(sequence(Actions.delay(0.04f), run(() -> {
                        rotateCoin1();
                    }), Actions.moveTo(pos.x + 15, 55, 0.2f), Actions.moveTo(pos.x + 20, 60, 0.1f),
                    Actions.moveTo(pos.x + 25, 55, 0.1f), Actions.moveTo(pos.x + 30, 30, 0.1f),
                    Actions.moveTo(pos.x + 30, 45, 0.1f), Actions.moveTo(pos.x + 30, 30, 0.1f),
                    Actions.delay(0.2f), Actions.moveTo(coinCounter.getX(Align.center | Align.bottom), coinCounter.getY(Align.center | Align.bottom), 0.8f),
                    run(() -> {
                        hideCoin1();
                    })));
            }
            if (k == 2) {
                coins[k].addAction(sequence(Actions.delay(0.06f), run(() -> {
                        rotateCoin2();
                    }), Actions.moveTo(pos.x + 30, 55, 0.2f), Actions.moveTo(pos.x + 35, 60, 0.1f),
                    Actions.moveTo(pos.x + 45, 55, 0.1f), Actions.moveTo(pos.x + 45, 30, 0.1f),
                    Actions.moveTo(pos.x + 45, 45, 0.1f), Actions.moveTo(pos.x + 45, 30, 0.1f),
                    Actions.delay(0.2f), Actions.moveTo(coinCounter.getX(Align.center | Align.bottom), coinCounter.getY(Align.center | Align.bottom), 0.8f),
                    run(() -> {
                        hideCoin2();
                    })));
            }
            if (k == 3) {
                coins[k].addAction(sequence(Actions.delay(0.08f), run(() -> {
                        rotateCoin3();
                    }), Actions.moveTo(pos.x - 20, 55, 0.2f), Actions.moveTo(pos.x - 25, 60, 0.1f),
                    Actions.moveTo(pos.x - 30, 55, 0.1f), Actions.moveTo(pos.x - 35, 30, 0.1f),
                    Actions.moveTo(pos.x - 35, 45, 0.1f), Actions.moveTo(pos.x - 35, 30, 0.1f),
                    Actions.delay(0.2f), Actions.moveTo(coinCounter.getX(Align.center | Align.bottom), coinCounter.getY(Align.center | Align.bottom), 0.8f),
                    run(() -> {
                        hideCoin3();
                    })));
            }
            // Only this coin ends in addCoinReward instead of a hide method; addCoinReward resets
            // it.
            if (k == 4) {
                coins[k].addAction(
                    sequence(Actions.delay(0.1f), run(() -> {
                            rotateCoin4();
                        }), Actions.moveTo(pos.x - 40, 55, 0.2f), Actions.moveTo(pos.x - 45, 60, 0.1f),
                        Actions.moveTo(pos.x - 50, 55, 0.1f), Actions.moveTo(pos.x - 55, 30, 0.1f),
                        Actions.moveTo(pos.x - 55, 45, 0.1f), Actions.moveTo(pos.x - 55, 30, 0.1f), Actions.delay(0.2f),
                        Actions.moveTo(coinCounter.getX(Align.center | Align.bottom), coinCounter.getY(Align.center | Align.bottom), 0.8f), run(() -> {
                            addCoinReward();
                        })));
            }

        }

    }

    private void showCoinLabel() {
        coinLabel.setVisible(true);
    }

    /**
     * The reset puts the label back at 35 px right of centre for the next drop.
     */
    private void hideCoinLabel() {
        coinLabel.setVisible(false);
        coinLabel.setPosition(getWidth() / 2 + 35, 0, Align.center | Align.bottom);
    }

    /**
     * Timeline: after 0.1 s the panel shrinks with swing over 0.3 s while fading out in 0.22 s,
     * waits 0.2 s, then closeAndAdvanceLevel runs at about 0.6 s.
     */
    protected void hidePanel() {

        addAction(sequence(Actions.delay(0.1f, Actions.parallel(Actions.scaleTo(0f, 0f, .3f, Interpolation.swing),
            Actions.fadeOut(0.22f))),Actions.delay(0.2f),run(()->{

            closeAndAdvanceLevel();
        })));

    }

}
