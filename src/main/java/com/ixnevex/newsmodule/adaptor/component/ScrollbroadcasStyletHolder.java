/*
 * Adds no fields or methods; the row's view is passed unchanged to the ComponentElementsHolder
 * constructor.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99999: scrolling headlines with the component's title.
 */
public class ScrollbroadcasStyletHolder extends ComponentElementsHolder {

    public ScrollbroadcasStyletHolder(View view) {
        super(view);
    }
}
