/*
 * Finds the title view once and, on each bind, sets it to the name of the JingHuaItem's catalog;
 * the catalogItem inside the item must be non-null.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;

/**
 * The essence (精华) grid of a catalog (component 1000008): headed by the catalog's name.
 */
public class JingHuaItemViewHolder {

    public CatalogItem catalogItem;
    TextView componentTitle;

    public JingHuaItemViewHolder(View view) {
        componentTitle = view.findViewById(R.id.componentTitle);
    }

    public void setItemJingHuaData(JingHuaItem jingHuaItem, Context context) {
        componentTitle.setText(jingHuaItem.catalogItem.getCatname());
    }
}
