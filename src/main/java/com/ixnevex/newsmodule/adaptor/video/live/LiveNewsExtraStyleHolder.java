/*
 * Finds both style layouts at construction and keeps the play listener so both style holders share
 * it; the holders stay null until their init method runs, and each init call replaces the holder
 * with a new one.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The catalog's live styles of a live row: style 1 (a big picture) and style 2 (a small one), each
 * a stub until shown; their play button goes to the PlayClickListener.
 */
public class LiveNewsExtraStyleHolder {

    public View extraLiveStyle1Layout;
    public View extraLiveStyle2Layout;
    /**
     * Style 1 also uses LiveNewsExtraStyle2LayoutHolder; only the layout it wraps differs.
     */
    public LiveNewsExtraStyle2LayoutHolder extraStyle1LayoutHolder;
    public LiveNewsExtraStyle2LayoutHolder extraStyle2LayoutHolder;
    private final PlayClickListener playClickListener;

    public LiveNewsExtraStyleHolder(View view, PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
        extraLiveStyle1Layout = view.findViewById(R.id.extraStyleLayout);
        extraLiveStyle2Layout = view.findViewById(R.id.extraStyle2Layout);
    }

    public void initExtraStyle1LayoutHolder() {
        extraStyle1LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(extraLiveStyle1Layout, playClickListener);
    }

    public void initExtraStyle2LayoutHolder() {
        extraStyle2LayoutHolder = new LiveNewsExtraStyle2LayoutHolder(extraLiveStyle2Layout, playClickListener);
    }
}
