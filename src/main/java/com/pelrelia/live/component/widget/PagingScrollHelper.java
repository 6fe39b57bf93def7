/*
 * Only the change to the idle state starts a correction. When the smooth scroll it starts finishes
 * at the target, the offset equals the target and no further scroll begins.
 */
package com.pelrelia.live.component.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a horizontal list stop only at whole pages (its width): when a scroll settles, it goes on
 * to the nearest page.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {

    public void setUpRecycleView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int page = recyclerView.getWidth();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || page == 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        // Example: with a width of 1000 and an offset of 1600, 1.6 rounds to page 2, so the list
        // scrolls 400 more to reach 2000.
        int target = Math.round((float) offset / page) * page;
        if (target != offset) {
            recyclerView.smoothScrollBy(target - offset, 0);
        }
    }
}
