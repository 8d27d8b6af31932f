/*
 * Holds the sound, music and vibration switches and the chosen language. The language is kept both
 * as a LangDto id and as its code. reBalance resolves an unset or out-of-range id from the
 * platform language, and getI18nKey calls reBalance before each lookup.
 */
package com.core.model.composite;

import com.core.model.dto.LangDto;
import com.core.model.prefs.Model;
import com.game.MainGame;

/**
 * This class manager user local setting.
 *
 * See: {@link com.core.model.Session}
 */
public class Setting implements Model<Setting> {
    public boolean soundOn;
    public boolean musicOn;
    public boolean vibrateOn;
    public int localeId;
    public String locale;

    public static Setting ofDefault() {
        Setting setting = new Setting();
        setting.soundOn = true;
        setting.musicOn = true;
        setting.vibrateOn = true;
        setting.localeId = -1;
        setting.locale = "";
        return setting;
    }

    public String getI18nKey() {
        reBalance();
        return LangDto.getLangs().get(localeId).resKey;
    }

    @Override
    public void reBalance() {
        // Lang support: en,vi,id,pt,es
        if (localeId < 1 || localeId > LangDto.getLangs().size) {
            localeId = LangDto.getLocaleByCode(MainGame.getPlatform().getLanguage());
        }
        locale = LangDto.getLangs().get(localeId).code;
    }

    /**
     * The id is not range-checked; an id missing from LangDto makes the code lookup fail before
     * the save.
     */
    public void setLocaleId(int localeId) {
        this.localeId = localeId;
        locale = LangDto.getLangs().get(localeId).code;
        MainGame.saveSession();
    }
}
