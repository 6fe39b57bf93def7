/*
 * Finds the icon view once, when the cell is created, and hands it out through getItemIcon so the
 * caller can set its picture or its click.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.newsmodule.R;

/**
 * The last cell of subscribe component 17: its "more" icon.
 */
public class Sub17MoreHolder extends RecyclerView.ViewHolder {

    private final ImageView itemIcon;

    public Sub17MoreHolder(View itemView) {
        super(itemView);
        itemIcon = itemView.findViewById(R.id.itemIcon);
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }
}
