/*
 * Only forwards the divider row's view to ComponentElementsHolder and keeps no state of its own.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99995: a dividing line between components.
 */
public class SliceLineHolder extends ComponentElementsHolder {

    public SliceLineHolder(View view) {
        super(view);
    }
}
