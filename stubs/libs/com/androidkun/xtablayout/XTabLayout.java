// Stand-in for XTabLayout (not served): a horizontally scrolling tab bar whose first child is the LinearLayout strip of tabs.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class XTabLayout extends HorizontalScrollView {

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The tab strip always stays empty here: unlike XTabLayout, which adds tabs with addTab or
        // from a ViewPager, this stub has no way to add them.
        addView(new LinearLayout(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
