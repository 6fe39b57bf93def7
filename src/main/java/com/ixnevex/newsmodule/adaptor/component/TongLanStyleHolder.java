/*
 * Adds no members; its constructor just gives the block row's view to ComponentElementsHolder.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99997: a full-width block of the component's entries.
 */
public class TongLanStyleHolder extends ComponentElementsHolder {

    public TongLanStyleHolder(View view) {
        super(view);
    }
}
