/*
 * Records a ScrollGrid's layout and scrolling settings and applies them to each grid it creates.
 * By default items go in a row and overscroll is allowed on both axes.
 */
package com.core.utils.hud.builder;

import com.core.utils.hud.ScrollGrid;

/**
 * A ScrollGrid; items are added to it afterwards.
 */
public class GridBuilder extends ActorBuilder<GridBuilder> {
    private int orientation;
    private float spacing;
    private boolean disableX, disableY, overscroll = true;

    public static GridBuilder create() {
        return new GridBuilder();
    }

    /** 0 lays the items in a row, 1 in a column. */
    public GridBuilder orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public GridBuilder spacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /** Which directions the player cannot scroll by dragging. */
    public GridBuilder scrolling(boolean disableX, boolean disableY) {
        this.disableX = disableX;
        this.disableY = disableY;
        return this;
    }

    public GridBuilder overscroll(boolean overscroll) {
        this.overscroll = overscroll;
        return this;
    }

    @Override
    protected ScrollGrid newActor() {
        ScrollGrid grid = new ScrollGrid(orientation, spacing);
        grid.setScrollingDisabled(disableX, disableY);
        // The same flag covers both axes.
        grid.setOverscroll(overscroll, overscroll);
        return grid;
    }
}
