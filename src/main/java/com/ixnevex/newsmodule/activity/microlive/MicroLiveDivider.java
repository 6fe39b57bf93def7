/*
 * Adds a gap of space pixels below every row, including the last one.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height (pixels) below each row of a list.
 */
public class MicroLiveDivider extends RecyclerView.ItemDecoration {
    private final int space;

    public MicroLiveDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set; rows are not inset on the left, right or top.
        outRect.set(0, 0, 0, space);
    }
}
