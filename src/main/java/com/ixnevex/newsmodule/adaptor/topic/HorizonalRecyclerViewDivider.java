/*
 * Puts space pixels left of every cell but the one at adapter position 0; with space 16 the cells
 * sit 16 apart and the first starts at the edge.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap between the cells of a horizontal list (none before the first).
 */
public class HorizonalRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizonalRecyclerViewDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
