/*
 * A bare subclass of ComponentElementsHolder that only forwards the row's view to the parent
 * constructor.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 999910: the component's entries as scrolling headlines.
 */
public class ScrollbroadcastHolder extends ComponentElementsHolder {

    public ScrollbroadcastHolder(View view) {
        super(view);
    }
}
