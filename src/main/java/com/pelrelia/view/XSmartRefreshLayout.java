/*
 * A SmartRefreshLayout that also carries one public height value for other code to read and write.
 */
package com.pelrelia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's refresh layout: the library's, plus the height the home screen hides its tab bar by
 * while a page's second floor opens.
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Never assigned in this class, so it stays 0 until a caller sets it.
     */
    public int whenHideNavHeight;

    public XSmartRefreshLayout(Context context) {
        super(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
