/*
 * Holder for this component style that binds through ComponentElementsHolder; setData simply calls
 * setViewHolderData.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.model.component.ComponentItem;

/**
 * Component 999919: the component's title over its entries.
 */
public class Component19Style extends ComponentElementsHolder {

    public Component19Style(View view) {
        super(view);
    }

    /** The row of a ListView (the component list) rather than of a RecyclerView. */
    public Component19Style(View view, boolean inListView) {
        super(view);
    }

    public void setData(ComponentItem componentItem) {
        setViewHolderData(componentItem);
    }
}
