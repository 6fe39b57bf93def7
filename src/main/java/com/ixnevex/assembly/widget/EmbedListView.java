/*
 * Measures the list against a near-unlimited height so it lays out every row and reports their
 * full height, leaving the scrolling to an outer scroller.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scrolling list: as tall as all its rows.
 */
public class EmbedListView extends ListView {

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits
        // beside its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
