/*
 * Lays pages left to right in one table row with 20 px between them. setCurrentPage scrolls to a
 * page's x. With pageSnap on, act moves a pane the player has released to the nearest page.
 * Callers set pageCount, and snapping assumes every page is as wide as the first.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal scroll pane of named pages, 20 px apart; with page snap it settles on the nearest
 * page when the player lets go.
 */
public class PagedScrollPane extends ScrollPane {
    private final Table content;
    public boolean pageSnap;
    /**
     * Must be at least 1 while pageSnap is on, since it caps the page index.
     */
    public int pageCount;

    public PagedScrollPane() {
        super(new Table());
        content = (Table) getActor();
        content.left();
    }

    public void addPage(Actor page, String name) {
        page.setName(name);
        // The cell takes the page's current size, so size each page before adding it.
        content.add(page).size(page.getWidth(), page.getHeight()).spaceRight(20);
    }

    public void setCurrentPage(int index) {
        // Lays out the table first, so the page's x is valid even before the first draw.
        validate();
        setScrollX(content.getChild(index).getX());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (pageSnap && !isPanning() && !isFlinging() && content.hasChildren()) {
            // Assumes every page is as wide as the first page.
            float stride = content.getChild(0).getWidth() + 20;
            // For example, with pages 600 wide the stride is 620, and scrollX 900 rounds 1.45 down
            // to page 1, at 620.
            int page = Math.min(Math.round(getScrollX() / stride), pageCount - 1);
            // Skips pages already exactly in place, so a settled pane is not scrolled again every
            // frame.
            if (getScrollX() != page * stride)
                setCurrentPage(page);
        }
    }
}
