/*
 * Extends the image-text row with its root view and an optional play listener;
 * setExtraLiveStyleItemData binds with comments allowed and the picture on the right, then wires
 * the play box.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * A live row of the catalog's live style: the image-text row whose picture box plays the live
 * through the PlayClickListener (when one is given).
 */
public class LiveNewsExtraStyle2LayoutHolder extends ImageTxtListViewDefaultStyleHolder {

    /**
     * Kept because the binding needs the row as a ViewGroup, so the view passed in must be one.
     */
    private final View rootView;
    private final PlayClickListener playClickListener;

    public LiveNewsExtraStyle2LayoutHolder(View view) {
        this(view, null);
    }

    public LiveNewsExtraStyle2LayoutHolder(View view, PlayClickListener playClickListener) {
        super(view);
        rootView = view;
        this.playClickListener = playClickListener;
    }

    public void setExtraLiveStyleItemData(final ArticleItem item) {
        setBaseNewsItemData((ViewGroup) rootView, item, true, false);
        final ViewGroup playBox = rootView.findViewById(R.id.newsPlayBox);
        // Each bind installs a handler tied to this item, so a tap plays the item bound last.
        playBox.setOnClickListener(playClickListener == null ? null
                : v -> playClickListener.onPlayIcoClick(rootView, playBox, item));
    }
}
