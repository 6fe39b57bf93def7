/*
 * Component holder bound like any ComponentElementsHolder; it only adds the parentIsFirstAdded
 * flag, which is false until set.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Components 99993 and 999912: the component's entries as equal banners side by side.
 */
public class EqualbannerHodler extends ComponentElementsHolder {

    /** Whether the list holding the row is adding its components for the first time. */
    public boolean parentIsFirstAdded;

    public EqualbannerHodler(View view) {
        super(view);
    }
}
