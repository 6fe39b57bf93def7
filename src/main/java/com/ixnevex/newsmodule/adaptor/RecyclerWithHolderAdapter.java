/*
 * Generic RecyclerView adapter that leaves binding to the rows. onBindViewHolder casts the holder
 * made by the subclass's onCreateViewHolder and passes it data.get(position). It then sets a row
 * tap that reports that position to itemClickListener. Subclasses must therefore return
 * PoliticsTypeListViewHolder<T> rows.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;

/**
 * An adapter whose rows bind their own item ({@link PoliticsTypeListViewHolder}); a tap on a row
 * goes to the item click listener with the row's position.
 */
public abstract class RecyclerWithHolderAdapter<T> extends BaseRecyclerAdapter<T> {

    protected final Context context;

    public RecyclerWithHolderAdapter(Context context) {
        this.context = context;
    }

    public View inflate(@LayoutRes int layout, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but the RecyclerView stays
        // the one that adds the view.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public abstract PoliticsTypeListViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((PoliticsTypeListViewHolder<T>) holder).onBindViewHolder(data.get(position));
        // Each bind replaces the row's previous listener. The listener does nothing while
        // itemClickListener is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, true, RecyclerWithHolderAdapter.this);
                }
            }
        });
    }
}
