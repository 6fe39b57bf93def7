package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewParent;

import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.view.ComponentContainer;

import org.json.JSONObject;

/**
 * A component of tabs that choose the list below it: a tap on a tab (an entry whose "navigate" is
 * a catalog) sends that catalog with the page's chooseTableAction (ComponentClickUtils
 * .handleTableComponentClick), and the page's list shows the catalog's items.
 */
public class ChooseTableComponentHolder extends ComponentElementsHolder {

    public ChooseTableComponentHolder(View view) {
        super(view);
    }

    @Override
    public void onClick(View v) {
        ViewParent container = rootView.getParent();
        if (container instanceof ComponentContainer && ((ComponentContainer) container).chooseTableAction != null) {
            ComponentClickUtils.handleTableComponentClick(v.getContext(), componentItem, (JSONObject) v.getTag(),
                    ((ComponentContainer) container).chooseTableAction, true);
        }
    }
}
