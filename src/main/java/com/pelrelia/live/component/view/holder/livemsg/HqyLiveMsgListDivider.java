/*
 * Item decoration that leaves space pixels below every chat row, the last row included.
 * RecyclerView clears the offsets before this call and only the bottom is set, so the left, top
 * and right offsets stay 0.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels under each chat message.
 */
public class HqyLiveMsgListDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public HqyLiveMsgListDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
