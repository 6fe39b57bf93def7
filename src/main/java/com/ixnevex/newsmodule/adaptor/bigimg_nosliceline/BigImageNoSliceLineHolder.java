/*
 * Pairs a row's root view with a play listener, both fixed at construction; the adaptor binds
 * through rootView.
 */
package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;

import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * A row of the big-picture style (appfactoy_listitem_bigimage_nosliceline), bound by
 * BigImageNoSliceLineAdaptor.setViewHolderData.
 */
public class BigImageNoSliceLineHolder {

    public final View rootView;
    public final PlayClickListener playClickListener;

    public BigImageNoSliceLineHolder(View rootView, PlayClickListener playClickListener) {
        this.rootView = rootView;
        this.playClickListener = playClickListener;
    }
}
