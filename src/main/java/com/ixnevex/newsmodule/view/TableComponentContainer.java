/*
 * Marks which tab of a tab component row is selected, each time the row is attached and whenever
 * showChosenTab is called again.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.ixnevex.newsmodule.R;

import org.json.JSONObject;

/**
 * The row of a tab component (layout component_choosetable) in a page's ComponentContainer: its
 * tabs choose the catalog that the list below the components shows (ChooseTableComponentHolder).
 * The tab of the catalog chosen last (the container's chosenTableCatid) shows as selected.
 */
public class TableComponentContainer extends LinearLayout {

    public TableComponentContainer(Context context) {
        super(context);
    }

    public TableComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ComponentContainer re-adds its rows on every render, so each rebuild brings a fresh
        // attach and a fresh selection.
        showChosenTab();
    }

    public void showChosenTab() {
        ViewParent container = getParent();
        ViewGroup tabs = findViewById(R.id.componentElements);
        // Does nothing unless the direct parent is a ComponentContainer and the tab group exists
        // inside this row.
        if (!(container instanceof ComponentContainer) || tabs == null) {
            return;
        }
        String chosen = ((ComponentContainer) container).chosenTableCatid;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            JSONObject navigate = tab.getTag() instanceof JSONObject ? ((JSONObject) tab.getTag()).optJSONObject("navigate") : null;
            // Each tab's tag must be a JSONObject whose navigate.id is compared with the chosen
            // catid. With chosen "12" and ids "11" and "12", only the second is selected; a null
            // choice selects none.
            tab.setSelected(navigate != null && navigate.optString("id").equals(chosen));
        }
    }
}
