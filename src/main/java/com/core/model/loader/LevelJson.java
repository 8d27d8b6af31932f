/*
 * Parsed level file. Level reads map and black as 10-by-10 grids.
 */
package com.core.model.loader;

public class LevelJson {
    public int w;
    public int h;
    public String img;
    public int[][] map;
    public int[][] black;

}
