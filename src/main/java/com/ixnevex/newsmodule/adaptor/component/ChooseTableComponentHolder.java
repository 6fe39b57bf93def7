package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * A component of tabs that choose the list below it.
 */
public class ChooseTableComponentHolder extends ComponentElementsHolder {

    public ChooseTableComponentHolder(View view) {
        super(view);
    }
}
