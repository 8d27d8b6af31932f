/*
 * Lays named items out in a table inside a scroll pane, one after another. orientation 0 puts them
 * in one row; any other value puts each on its own row. Items are spaced by the given gap.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A scrolling row (orientation 0) or column (orientation 1) of named items.
 */
public class ScrollGrid extends ScrollPane {
    private final Table content;
    private final int orientation;
    private final float spacing;

    public ScrollGrid(int orientation, float spacing) {
        super(new Table());
        content = (Table) getActor();
        this.orientation = orientation;
        this.spacing = spacing;
        // Contents smaller than the pane sit at its top-left corner.
        content.left().top();
    }

    public void addItem(Actor item, String name) {
        item.setName(name);
        if (orientation == 0)
            content.add(item).spaceRight(spacing);
        else
            content.add(item).spaceBottom(spacing).row();
    }
}
