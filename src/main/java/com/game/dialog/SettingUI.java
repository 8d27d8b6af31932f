/*
 * Settings popup that flips the music, sound and vibration flags in the session setting, steps
 * through the language list with left and right arrows, and can send the player back to the home
 * screen. registerListeners maps click paths under "settingUI/" to actions that onEvent handles.
 * Its "show" case copies the checkbox states and locale from the session, then lays out the
 * language block according to val. Locale changes go through scrollToLocale, which scrolls the
 * grid, stores the id, reloads the bundle, rewrites the labels and refreshes the arrows. The arrow
 * cases keep localeIndex, which is 1-based, between 1 and localeCount.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.LangDto;
import com.core.util.SoundUtil;
import com.core.util.VibrateUtil;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.ScrollGrid;
import com.core.utils.hud.builder.ButtonBuilder;
import com.core.utils.hud.builder.CheckBoxBuilder;
import com.core.utils.hud.builder.GridBuilder;
import com.core.utils.hud.builder.ImageBuilder;
import com.core.utils.hud.builder.LabelBuilder;
import com.core.utils.hud.listener.HudEventHandler;
import com.game.MainGame;

public class SettingUI extends Popup implements HudEventHandler {
    Label languageLabel;
    Label titleLabel;
    CheckBox soundCheck, musicCheck, vibrateCheck;
    /**
     * Position of the shown language, starting from the session's localeId; the left and right
     * cases never leave it below 1 or above localeCount.
     */
    int localeIndex;
    /**
     * Language count, read again from LangDto in the constructor, in buildUi and on every "show".
     */
    int localeCount;
    ScrollGrid langGrid;
    HudButton homeButton;

    /**
     * Each arrow is an On/Off pair stacked at the same spot, and updateArrows shows one image of
     * each pair; only the On images get the names "left" and "right" that the click bindings
     * target.
     */
    Image leftArrowOn, leftArrowOff, rightArrowOn, rightArrowOff, bgLanguage;

    public SettingUI() {
        localeCount = LangDto.getLangs().size;
    }

    /**
     * Frees the header, then removes both this popup and its dim overlay so neither stays on top
     * of the home screen.
     */
    private void goHome() {
        MainGame.getHud().fireEvent("headerUIHandler", "free", 0, null);
        remove();
        dimOverlay.remove();
        MainGame.getScreen().changeScreen(MainGame.getHomeScreen());
    }

    @Override
    public void onEvent(Actor source, String action, int val, Object data) {
        switch (action) {
            case "show":
                // Checkbox states are set from the session each time the popup opens, so they
                // match settings changed elsewhere.
                soundCheck.setChecked(MainGame.getSession().setting.soundOn);
                musicCheck.setChecked(MainGame.getSession().setting.musicOn);
                vibrateCheck.setChecked(MainGame.getSession().setting.vibrateOn);
                // Resyncing here makes arrow presses start from the stored locale rather than from
                // the last session of this popup.
                localeIndex = MainGame.getSession().setting.localeId;
                localeCount = LangDto.getLangs().size;
                // With val == 0 there is no Home button, so the language block moves 60 px lower to
                // use the freed space (label 40 → -20, arrows and grid -70 → -130).
                if (val == 0) {
                    homeButton.setVisible(false);
                    bgLanguage.setPosition(getWidth() / 2, getHeight() / 2 - 100, Align.center);
                    languageLabel.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
                    leftArrowOn.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 130, Align.center);
                    leftArrowOff.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 130, Align.center);
                    rightArrowOn.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 130, Align.center);
                    rightArrowOff.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 130, Align.center);
                    langGrid.setPosition(getWidth() / 2, getHeight() / 2 - 130, Align.center);
                } else {
                    homeButton.setVisible(true);
                    bgLanguage.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.center);
                    languageLabel.setPosition(getWidth() / 2, getHeight() / 2 + 40, Align.center);
                    leftArrowOn.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 70, Align.center);
                    leftArrowOff.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 70, Align.center);
                    rightArrowOn.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 70, Align.center);
                    rightArrowOff.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 70, Align.center);
                    langGrid.setPosition(getWidth() / 2, getHeight() / 2 - 70, Align.center);
                }
                // Adds the popup to the HUD centred, then runs the Popup show sequence.
                MainGame.getHud().addAt(this, 0, 0, Align.center);
                show();
                break;

            case "music":
                // The flag is flipped first and the mute call gets its inverse, e.g. musicOn true
                // → false gives muteMusic(true).
                MainGame.getSession().setting.musicOn = !MainGame.getSession().setting.musicOn;
                SoundUtil.muteMusic(!MainGame.getSession().setting.musicOn);
                SoundUtil.play("click.mp3");
                break;

            case "sound":
                MainGame.getSession().setting.soundOn = !MainGame.getSession().setting.soundOn;
                SoundUtil.muteSound(!MainGame.getSession().setting.soundOn);
                SoundUtil.play("click.mp3");
                break;

            case "vibrate":
                // Reads the state through the session's vibrateOn(), inverts it and saves the
                // session right away; the 200 ms pulse plays only when vibration was just switched
                // on.
                boolean on = !MainGame.getSession().vibrateOn();
                MainGame.getSession().setting.vibrateOn = on;
                MainGame.saveSession();
                if (on) {
                    VibrateUtil.vibrate(200);
                }
                SoundUtil.play("click.mp3");
                break;

            case "left":
                SoundUtil.play("click.mp3");
                // Decrements first and undoes it if the index would leave 1, e.g. at 1 it drops to
                // 0, fails the > 0 test and returns to 1 without scrolling.
                localeIndex--;
                if (localeIndex > 0) {
                    scrollToLocale(localeIndex);
                } else {
                    localeIndex++;
                }
                break;

            case "right":
                SoundUtil.play("click.mp3");
                // The same pattern upward: with localeCount 5, index 5 becomes 6, fails <=
                // localeCount and goes back to 5.
                localeIndex++;
                if (localeIndex <= localeCount) {
                    scrollToLocale(localeIndex);
                } else {
                    localeIndex--;
                }
                break;

            case "home":
                SoundUtil.play("click.mp3");
                // showAdOrRun receives an empty first callback and goHome as the second.
                showAdOrRun(() -> {
                }, this::goHome);
                break;

            case "en":
            case "es":
            case "th":
            case "ja":
            case "ko":
            case "ru":
            case "vi":
            case "pt":
            case "in":
                SoundUtil.play("click.mp3");
                // Turn off current lang
                findByName(LangDto.getLangs().get(MainGame.getSession().setting.localeId).code, Image.class).setColor(Color.DARK_GRAY);

                // The new id comes from the event's int argument, not from action.
                MainGame.getSession().setting.setLocaleId(val);
                // Reloading after setLocaleId makes bundle.get("language") return text in the new
                // language.
                reloadBundle();
                languageLabel.setText(bundle.get("language"));

                // Turn on new lang
                findByName(action, Image.class).setColor(Color.WHITE);
                break;

            case "back":
                SoundUtil.play("click.mp3");
                close();
                break;
        }
    }

    @Override
    public void registerListeners() {
        // Click paths "settingUI/<name>" match the names given to actors in buildUi, and each
        // click sends its action and int to this handler's onEvent.
        MainGame.getHud().registerActor("settingUI", this);
        MainGame.getHud().registerHandler("settingUIHandler", this);
        MainGame.getHud().bindClick("settingUI/back", "settingUIHandler", "back", 0, null);
        MainGame.getHud().bindClick("settingUI/sound", "settingUIHandler", "sound", 0, null);
        MainGame.getHud().bindClick("settingUI/music", "settingUIHandler", "music", 0, null);
        MainGame.getHud().bindClick("settingUI/vibrate", "settingUIHandler", "vibrate", 0, null);
        MainGame.getHud().bindClick("settingUI/left", "settingUIHandler", "left", -1, null);
        MainGame.getHud().bindClick("settingUI/right", "settingUIHandler", "right", 1, null);
        MainGame.getHud().bindClick("settingUI/home", "settingUIHandler", "home", 1, null);
    }

    @Override
    public void buildUi() {
        localeIndex = MainGame.getSession().setting.localeId;
        localeCount = LangDto.getLangs().size;

        // Every position below is relative to this 600×700 size; the "show" case places the
        // language block again from getWidth() and getHeight().
        setSize(600, 700);
        setOrigin(Align.center);

        ImageBuilder.create().ninePatch("popup", 97, 96, 88, 103).size(getWidth(), getHeight()).origin(Align.center).position(0, 0, Align.center).parent(this).build();
        ImageBuilder.create().ninePatch("title", 53, 102, 43, 33).size(getWidth() / 1.5f, getHeight() / 6).origin(Align.center | Align.bottom).position(0, -getHeight() / 5 + 75, Align.center | Align.top).parent(this).build();
        titleLabel = (Label) LabelBuilder.create().text(bundle.get("setting")).font("font_title").color("FFFFFF")
                .position(0, -getHeight() / 5 + 70, Align.center | Align.top).parent(this).build();
        ImageBuilder.create().region("btn_close").position(-30, -30, Align.topRight).origin(Align.center).parent(this).name("back").build();
        ImageBuilder.create().region("fr_vuong_2").position(-150, 120, Align.center | Align.top).origin(Align.center).parent(this).build();
        musicCheck = (CheckBox) CheckBoxBuilder.create()
                .onImage("ic_music_on").offImage("ic_music_off").position(-130, 130, Align.center | Align.top).origin(Align.center).parent(this).name("music").build();
        // After the builder places each checkbox, it is moved left by a fifth of its own width,
        // e.g. a 100 px box moves 20 px.
        musicCheck.setPosition(musicCheck.getX() - musicCheck.getWidth() / 5, musicCheck.getY());
        ImageBuilder.create().region("fr_vuong_2").position(0, 120, Align.center | Align.top).origin(Align.center).parent(this).build();
        soundCheck = (CheckBox) CheckBoxBuilder.create()
                .onImage("ic_sound_on").offImage("ic_sound_off").position(20, 130, Align.center | Align.top).origin(Align.center).parent(this).name("sound").build();
        soundCheck.setPosition(soundCheck.getX() - soundCheck.getWidth() / 5, soundCheck.getY());
        ImageBuilder.create().region("fr_vuong_2").position(150, 120, Align.center | Align.top).origin(Align.center).parent(this).build();
        vibrateCheck = (CheckBox) CheckBoxBuilder.create()
                .onImage("ic_vib_on").offImage("ic_vib_off").position(170, 130, Align.center | Align.top).origin(Align.center).parent(this).name("vibrate").build();
        vibrateCheck.setPosition(vibrateCheck.getX() - vibrateCheck.getWidth() / 5, vibrateCheck.getY());
        // The language block is built at 0,0 and then placed by its centre within the popup; these
        // positions match the val != 0 layout in onEvent.
        bgLanguage = (Image) ImageBuilder.create().region("bg_language").position(0, 0, Align.center).scale(1.2f, 1.5f).parent(this).build();
        bgLanguage.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.center);
        languageLabel = (Label) LabelBuilder.create().text(bundle.get("language")).font("font").color("FFFFFF").position(0, 0, Align.center).size(150, 50).parent(this).build();
        languageLabel.setPosition(getWidth() / 2, getHeight() / 2 + 40, Align.center);
        leftArrowOn = (Image) ImageBuilder.create().region("btn_arrow_on").position(0, 0, Align.center).origin(Align.center).name("left").parent(this).build();
        leftArrowOn.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 70, Align.center);
        leftArrowOff = (Image) ImageBuilder.create().region("btn_arrow_off").position(0, 0, Align.center).origin(Align.center).parent(this).build();
        leftArrowOff.setPosition(getWidth() / 2 - 170, getHeight() / 2 - 70, Align.center);
        // scale(-1, 1) around the centre origin mirrors the same arrow region so it points the
        // other way.
        rightArrowOn = (Image) ImageBuilder.create().region("btn_arrow_on").position(0, 0, Align.center).scale(-1, 1).origin(Align.center).name("right").parent(this).build();
        rightArrowOn.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 70, Align.center);
        rightArrowOff = (Image) ImageBuilder.create().region("btn_arrow_off").position(0, 0, Align.center).scale(-1, 1).origin(Align.center).parent(this).build();
        rightArrowOff.setPosition(getWidth() / 2 + 170, getHeight() / 2 - 70, Align.center);
        // Language
        langGrid = (ScrollGrid) GridBuilder.create().orientation(0).spacing(30).scrolling(false, true).overscroll(false)
                .size(200, 150).position(0, 0, Align.center).name("grid_langs").parent(this).build();
        langGrid.setPosition(getWidth() / 2, getHeight() / 2 - 70, Align.center);
        // Items are added in id order starting at 1, so grid slot num - 1 holds locale num, which
        // the offset in scrollToLocale relies on.
        for (int i = 1; i <= LangDto.getLangs().size; i++) {
            LangDto dto = LangDto.getLangs().get(i);
            Image image = ImageBuilder.create().region(dto.resKey).build();
            langGrid.addItem(image, dto.code);
        }

        // This call must come after the labels, arrows and grid exist, because scrollToLocale uses
        // all of them; it also writes localeId back and reloads the bundle.
        scrollToLocale(localeIndex);
        // Built last; the "show" case hides or shows it depending on val.
        homeButton = (HudButton) ButtonBuilder.create().ninePatch("btn_green", 30, 30, 30, 30)
                .icon("ic_home", 25, 5, Align.center | Align.left)
                .label("Home", "font", 25, 12, Align.center)
                .labelColor("FFFFFF").size(getWidth() / 2.4f, getHeight() / 7)
                .position(0, 50, Align.center | Align.bottom).parent(this).name("home").build();
    }

    /**
     * Scrolls the grid to x = (num - 1) * 205, e.g. num 3 → 410, stores num as the session
     * localeId, reloads the bundle and relabels the title and language label. The arrows are
     * refreshed from localeIndex, not num, and every caller here passes localeIndex. Last,
     * "locale_change" goes to rewardCoinByAdsUIHandler.
     */
    public void scrollToLocale(int num) {
        langGrid.scrollTo((num - 1) * 205, 0, langGrid.getWidth(), langGrid.getHeight());
        MainGame.getSession().setting.setLocaleId(num);
        reloadBundle();
        languageLabel.setText(bundle.get("language"));
        titleLabel.setText(bundle.get("setting"));
        updateArrows();
        MainGame.getHud().fireEvent("rewardCoinByAdsUIHandler", "locale_change", 0, null);
    }

    /**
     * At 1 only the left arrow is off, at localeCount only the right is off, and both are on
     * anywhere else; with a single language the first branch wins and the right arrow stays on.
     */
    public void updateArrows() {
        if (localeIndex == 1) {
            leftArrowOn.setVisible(false);
            leftArrowOff.setVisible(true);
            rightArrowOn.setVisible(true);
            rightArrowOff.setVisible(false);
        } else if (localeIndex == localeCount) {
            leftArrowOn.setVisible(true);
            leftArrowOff.setVisible(false);
            rightArrowOn.setVisible(false);
            rightArrowOff.setVisible(true);
        } else {
            leftArrowOn.setVisible(true);
            leftArrowOff.setVisible(false);
            rightArrowOn.setVisible(true);
            rightArrowOff.setVisible(false);
        }
    }
}
