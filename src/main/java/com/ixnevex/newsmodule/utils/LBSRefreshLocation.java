/*
 * Calls the fragment's doRefresh straight away when start is given a live activity; no location
 * lookup happens in between.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;

/**
 * Refreshes a location list after locating the device. The app has no location service here, so
 * the place stays the chosen one and the list refreshes at once.
 */
public class LBSRefreshLocation {

    private final BaseNewsListFragment fragment;

    public LBSRefreshLocation(BaseNewsListFragment fragment) {
        this.fragment = fragment;
    }

    public void start(Activity activity) {
        // A null or finishing activity skips the refresh.
        if (activity != null && !activity.isFinishing()) {
            fragment.doRefresh();
        }
    }
}
