/*
 * Forwards the row's view to ComponentElementsHolder and keeps the small-video play listener
 * handed to it through the setter.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.newsmodule.interfaces.OnSmallVideoPlayListner;

/**
 * Component 999913: the component's small videos.
 */
public class SmallVideoHolder extends ComponentElementsHolder {

    /**
     * Package-visible and null until setOnSmallVideoPlayListner is called; a later call replaces
     * it.
     */
    OnSmallVideoPlayListner onSmallVideoPlayListner;

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner onSmallVideoPlayListner) {
        this.onSmallVideoPlayListner = onSmallVideoPlayListner;
    }

    public SmallVideoHolder(View view) {
        super(view);
    }
}
