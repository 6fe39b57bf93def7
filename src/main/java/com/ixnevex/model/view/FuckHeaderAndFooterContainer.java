/*
 * A LinearLayout subclass with no behavior of its own: each of its four constructors only forwards
 * to the matching LinearLayout constructor. SBRecyclerView tests whether its first child is an
 * instance of this type when it decides how to report vertical scrollability.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FuckHeaderAndFooterContainer extends LinearLayout {
    public FuckHeaderAndFooterContainer(Context context) {
        super(context);
    }

    public FuckHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FuckHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FuckHeaderAndFooterContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
