/*
 * Component holder bound like any ComponentElementsHolder; it only adds the parentIsFirstAdded
 * flag, which is false until set.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99991 (gongge): the component's entries as a grid of cells.
 */
public class GonggeHolder extends ComponentElementsHolder {

    /** Whether the list holding the row is adding its components for the first time. */
    public boolean parentIsFirstAdded;

    public GonggeHolder(View view) {
        super(view);
    }
}
