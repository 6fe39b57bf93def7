/*
 * Tab-strip component. It binds like any ComponentElementsHolder, recolours each entry with the
 * tab colour state list, and replaces the entry tap. A tap marks the tab's catalog as chosen on
 * the parent ComponentContainer, redraws the tabs, then passes the catalog to the container's
 * chooseTableAction through ComponentClickUtils.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.newsmodule.view.TableComponentContainer;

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
    public void setViewHolderData(ComponentItem componentItem) {
        super.setViewHolderData(componentItem);
        // Loops over the entries the super call has just inflated, so it must stay after that
        // call.
        for (int i = 0; componentElements != null && i < componentElements.getChildCount(); i++) {
            ((TextView) componentElements.getChildAt(i)).setTextColor(ContextCompat.getColorStateList(getContext(), R.color.component_tab_text));
        }
    }

    @Override
    public void onClick(View v) {
        ViewParent container = rootView.getParent();
        JSONObject navigate = ((JSONObject) v.getTag()).optJSONObject("navigate");
        // The tap does nothing unless the row sits directly in a ComponentContainer with an action
        // set and the entry has a navigate object. The chosen id is stored before showChosenTab so
        // the redraw sees it; for example, navigate {"id":"12"} makes "12" the chosen catid.
        if (container instanceof ComponentContainer && ((ComponentContainer) container).chooseTableAction != null && navigate != null) {
            ((ComponentContainer) container).chosenTableCatid = navigate.optString("id");
            ((TableComponentContainer) rootView).showChosenTab();
            ComponentClickUtils.handleTableComponentClick(v.getContext(), componentItem, (JSONObject) v.getTag(),
                    ((ComponentContainer) container).chooseTableAction, true);
        }
    }
}
