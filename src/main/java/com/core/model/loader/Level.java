/*
 * Loads a level's grid data from an XOR-encoded JSON asset and reshapes it into lookup maps.
 * getLevelDataPZ reads jsonLevels/<level>.json and decodes each character with encryptDecrypt. It
 * parses the text into a LevelJson, then passes its map and black grids through loadLevelDataPZ.
 * That method turns each grid into a one-element Array holding a map from a "row-col" key to a
 * TileLevelData.
 */
package com.core.model.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;

public final class Level {
    public int row, col, width, height;
    public String img;

    public Array<HashMap<String, TileLevelData>> levelDataMap;
    public Array<HashMap<String, TileLevelData>> levelDataBlack;

    /**
     * The key grid must have at least row rows and col columns. The cell at row 3, column 7 is
     * stored under "3-7".
     */
    public static Array<HashMap<String, TileLevelData>> loadLevelDataPZ(int[][] key, int row, int col) {
        Array<HashMap<String, TileLevelData>> cp = new Array<HashMap<String, TileLevelData>>();
        HashMap<String, TileLevelData> hashMap = new HashMap<String, TileLevelData>();
        for (int r = 0; r < row; r++) {
            for (int j = 0; j < col; j++) {
                TileLevelData tileLevelData = new TileLevelData();
                tileLevelData.row = r;
                tileLevelData.col = j;
                tileLevelData.value = key[r][j];
                hashMap.put(r + "-" + j, tileLevelData);
            }
        }
        cp.add(hashMap);
        return cp;
    }

    /**
     * This method returns a level object from a level file
     *
     * @param level number of the level involved
     */
    public static Level getLevelDataPZ(int level) {
        Json json = new Json();
        json.setTypeName(null);
        json.setUsePrototypes(false);
        // Extra fields in the level file are skipped instead of failing the parse.
        json.setIgnoreUnknownFields(true);
        json.setOutputType(JsonWriter.OutputType.javascript);

        LevelJson levelData = json.fromJson(LevelJson.class,
            encryptDecrypt(Gdx.files.internal("jsonLevels/" + level + ".json").readString()));
        Level levelDataShow = new Level();
        levelDataShow.img = levelData.img;
        // Always read as 10 by 10, whatever w and h say, and row, col, width and height stay at
        // zero.
        levelDataShow.levelDataMap = loadLevelDataPZ(levelData.map, 10, 10);
        levelDataShow.levelDataBlack = loadLevelDataPZ(levelData.black, 10, 10);
        return levelDataShow;
    }

    // XOR every char with the key; the same call encodes and decodes
    static String encryptDecrypt(String input) {
        String _key = "M";
        StringBuilder output = new StringBuilder();

        // Only the key's first char is used, and the output has the same length as the input.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            output.append(Character.toString((char) (c ^ _key.charAt(0))));
        }

        return output.toString();
    }

}
