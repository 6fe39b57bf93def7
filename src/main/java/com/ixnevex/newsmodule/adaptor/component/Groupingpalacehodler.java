/*
 * Component holder bound like any ComponentElementsHolder; it only adds the parentIsFirstAdded
 * flag, which is false until set.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99992 (grouping palace): the component's entries in groups of cells.
 */
public class Groupingpalacehodler extends ComponentElementsHolder {

    /** Whether the list holding the row is adding its components for the first time. */
    public boolean parentIsFirstAdded;

    public Groupingpalacehodler(View view) {
        super(view);
    }
}
