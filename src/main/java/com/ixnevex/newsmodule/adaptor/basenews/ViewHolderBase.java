/*
 * RecyclerView holder with shortcuts to the row's context and to view lookups inside itemView, so
 * subclasses need not keep the root view.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row's holder that looks its views up in the row.
 */
public class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
