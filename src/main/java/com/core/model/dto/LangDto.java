/*
 * Builds a lazily created table of five languages, keyed 1 to 5, each holding a code and a
 * resource key. getLocaleByCode scans the table for a matching code and defaults to id 1.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class LangDto {
    public int id;
    public String code;
    public String resKey;

    private static IntMap<LangDto> langs;

    public static IntMap<LangDto> getLangs() {
        if (langs == null) {
            langs = new IntMap<>();
            langs.put(1, of(1, "en", "lang_en"));
            langs.put(2, of(2, "vi", "lang_vi"));
            langs.put(3, of(3, "in", "lang_id"));
            langs.put(4, of(4, "pt", "lang_pt"));
            langs.put(5, of(5, "es", "lang_es"));
        }
        return langs;
    }

    public static int getLocaleByCode(String code) {
        // The scan assumes ids run without gaps from 1 up to the table size.
        for (int i = 1; i <= getLangs().size; i++) {
            if (getLangs().get(i).code.equals(code)) {
                return i;
            }
        }
        // Also reached for a null code, because equals(null) is false.
        return 1;
    }

    public static LangDto of(int id, String code, String resKey) {
        LangDto langDto = new LangDto();
        langDto.id = id;
        langDto.code = code;
        langDto.resKey = resKey;
        return langDto;
    }
}
