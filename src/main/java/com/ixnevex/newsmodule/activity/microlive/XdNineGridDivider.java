/*
 * Spreads the gap between grid cells so that every cell loses the same width and no gap appears at
 * the outer edges. The column count comes from a GridLayoutManager, and any other layout manager
 * counts as one column.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gaps of a picture grid: space (pixels) between the cells, none along the grid's edges.
 */
public class XdNineGridDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public XdNineGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // For example, with 3 columns and space 30: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each cell loses 20 pixels, and neighbours are 30
        // pixels apart (20+10 and 10+20).
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row has no top gap, and each later row is pushed down by space.
        outRect.top = position >= spanCount ? space : 0;
    }
}
