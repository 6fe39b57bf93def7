/*
 * Draws a flat divider under every visible row of a RecyclerView: getItemOffsets reserves the
 * space below each row and onDraw paints a rectangle into it.
 */
package com.lanmelor.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height and colour below each row of a list, indented by marginLeft pixels.
 */
public class LanmeLorAttentionDivider extends RecyclerView.ItemDecoration {
    private final int height;
    private final int marginLeft;
    private final Paint paint = new Paint();

    public LanmeLorAttentionDivider(int height, int color, int marginLeft) {
        this.height = height;
        this.marginLeft = marginLeft;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so each row gets exactly height pixels of gap below it,
        // and onDraw fills that gap.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the left padding plus marginLeft to the right padding edge;
            // e.g. a 1080-pixel list with no padding and marginLeft 48 gets a line from x 48 to
            // 1080, height pixels tall from the row's bottom.
            c.drawRect(parent.getPaddingLeft() + marginLeft, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
