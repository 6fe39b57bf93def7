/*
 * Every item, including the last, gets the same right inset and no other inset. RecyclerView adds
 * the inset outside the item's bounds, so a gap of `space` pixels follows each item.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels after each viewer avatar.
 */
public class HqyLiveWatchTopUserItemDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public HqyLiveWatchTopUserItemDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
