/*
 * Holder that binds its component the ComponentElementsHolder way, with no behaviour of its own.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

/**
 * Component 99996: the essence (精华) block of a catalog.
 */
public class CatalogEssenceHolder extends ComponentElementsHolder {

    public CatalogEssenceHolder(View view) {
        super(view);
    }
}
