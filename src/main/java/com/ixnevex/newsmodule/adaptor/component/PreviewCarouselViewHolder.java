/*
 * Binds a component to its carousel row by handing the whole ComponentItem to setViewHolderData of
 * ComponentElementsHolder; this class adds only that entry point.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.model.component.ComponentItem;

/**
 * Component 999920: a carousel of the component's entries.
 */
public class PreviewCarouselViewHolder extends ComponentElementsHolder {

    public void bindViewHolder(ComponentItem componentItem) {
        setViewHolderData(componentItem);
    }

    public PreviewCarouselViewHolder(View view) {
        super(view);
    }
}
