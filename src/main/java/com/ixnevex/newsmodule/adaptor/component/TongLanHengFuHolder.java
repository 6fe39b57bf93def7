/*
 * Nothing beyond the parent: the banner row's view is handed to the ComponentElementsHolder
 * constructor.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99998: a full-width banner of the component's entries.
 */
public class TongLanHengFuHolder extends ComponentElementsHolder {

    public TongLanHengFuHolder(View view) {
        super(view);
    }
}
