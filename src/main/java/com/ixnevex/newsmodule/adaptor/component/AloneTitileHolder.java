/*
 * Component holder that shows its title and entries through ComponentElementsHolder, unchanged.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99994: the component's title alone.
 */
public class AloneTitileHolder extends ComponentElementsHolder {

    public AloneTitileHolder(View view) {
        super(view);
    }
}
