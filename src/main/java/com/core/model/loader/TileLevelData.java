/*
 * One grid cell: its row and column, and the int read at that spot.
 */
package com.core.model.loader;

public class TileLevelData {
    public int row, col, value;

    public TileLevelData() {

    }
}
