/*
 * Row type whose subclasses fill their views from one item of type T; RecyclerWithHolderAdapter
 * hands them that item on every bind.
 */
package com.ixnevex.newsmodule.adaptor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link RecyclerWithHolderAdapter}: it shows the item the adapter binds to it.
 */
public abstract class PoliticsTypeListViewHolder<T> extends RecyclerView.ViewHolder {

    public PoliticsTypeListViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(T data);
}
