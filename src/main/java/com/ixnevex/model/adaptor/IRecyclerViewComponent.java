/*
 * Lets a recycler adapter ask an item for its row type and, for a component row, its component.
 */
package com.ixnevex.model.adaptor;

import com.ixnevex.model.component.ComponentItem;

/**
 * An item of a recycler list that may be a component row: its row type (a component's widget
 * id for a component row) and its component.
 */
public interface IRecyclerViewComponent {

    int getItemType();

    ComponentItem getComponentModel();
}
