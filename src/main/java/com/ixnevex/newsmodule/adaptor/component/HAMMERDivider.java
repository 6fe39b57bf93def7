/*
 * Item decoration that adds space pixels to the right of every cell, the last one included; for
 * example, space 8 leaves 8 px after each cell.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap after each cell of a horizontal list.
 */
public class HAMMERDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public HAMMERDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
