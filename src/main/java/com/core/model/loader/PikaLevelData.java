/*
 * Holds grid size, pair count, slicing settings and time for a level, plus three groups of named
 * int constants. NONE and EASY are both 0, so a bare int cannot tell which group it came from. The
 * corner values 3 to 6 do not overlap 0 to 2.
 */
package com.core.model.loader;

public class PikaLevelData {
    public int row;
    public int col;
    public int shift;
    public int nPartition;
    public int numPair;
    public int sliceDirection;
    public int sliceAnchor;
    public int time;

    public static final int NONE = 0;
    public static final int SLIDE = 1;
    public static final int PARTITION = 2;

    public static final int EASY = 0;
    public static final int HARD = 1;
    public static final int NIGHTMARE = 2;

    public static final int TOP_RIGHT = 5;
    public static final int TOP_LEFT = 3;
    public static final int BOT_RIGHT = 6;
    public static final int BOT_LEFT = 4;
}
