/*
 * Single-line header text for a list, sized on demand and filled with its catalog's location name.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;

/**
 * The header of a location catalog's list: the place the list is for.
 */
public class LocationChooseHeader extends TextView {

    public CatalogItem catalogItem;
    public String tag;

    public LocationChooseHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of side padding converted to pixels: at density 2.0 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setVisiableHeight(int height) {
        // AbsListView.LayoutParams because the view sits in a list. When catalogItem or its
        // location is null, the earlier text stays.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            setText(catalogItem.getLbsItem().name);
        }
    }
}
