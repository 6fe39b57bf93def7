/*
 * The span count passed to GridLayoutManager is the number of rows, because the orientation is
 * horizontal. The column count is used only to give each child its width.
 */
package com.pelrelia.live.component.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A horizontal grid of rows rows whose items are a columns-th of the list's width, so one screen
 * shows a page of rows x columns items.
 */
public class HorizontalGridRecyclerViewLayoutManager extends GridLayoutManager {

    private final int columns;

    public HorizontalGridRecyclerViewLayoutManager(int rows, int columns) {
        super(null, rows, HORIZONTAL, false);
        this.columns = columns;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Example: a width of 1080 with no padding and 4 columns gives each item 270 px. Integer
        // division drops any remainder.
        lp.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        return super.checkLayoutParams(lp);
    }
}
