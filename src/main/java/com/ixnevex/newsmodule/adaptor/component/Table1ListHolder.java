/*
 * Passes the tab strip row's view to ComponentElementsHolder and adds nothing else.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 999911: the component's entries as a tab strip.
 */
public class Table1ListHolder extends ComponentElementsHolder {

    public Table1ListHolder(View view) {
        super(view);
    }
}
