/*
 * Configures one PagedScrollPane through chained calls. The pane is created together with the
 * builder, and newActor hands back that same pane, so every setting lands on it directly and one
 * builder yields a single pane.
 */
package com.core.utils.hud.builder;

import com.core.utils.hud.PagedScrollPane;

/**
 * A PagedScrollPane; pages are added to it afterwards.
 */
public class PagedScrollBuilder extends ActorBuilder<PagedScrollBuilder> {
    /**
     * Created with the builder rather than in newActor, so each setter can write straight into the
     * pane that will be returned.
     */
    private final PagedScrollPane pane = new PagedScrollPane();

    public static PagedScrollBuilder create() {
        return new PagedScrollBuilder();
    }

    /** The number of pages that will be added. */
    public PagedScrollBuilder pages(int count) {
        pane.pageCount = count;
        return this;
    }

    public PagedScrollBuilder overscroll(boolean x, boolean y) {
        pane.setOverscroll(x, y);
        return this;
    }

    public PagedScrollBuilder scrollbars(boolean visible) {
        pane.setScrollbarsVisible(visible);
        return this;
    }

    public PagedScrollBuilder pageSnap(boolean pageSnap) {
        pane.pageSnap = pageSnap;
        return this;
    }

    @Override
    protected PagedScrollPane newActor() {
        return pane;
    }
}
