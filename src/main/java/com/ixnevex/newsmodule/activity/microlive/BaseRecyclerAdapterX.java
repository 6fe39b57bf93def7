/*
 * Adds tap handling to BaseRecyclerAdapter. On each bind the row view is tagged with its position
 * and item, and the adapter makes itself the row's click listener. A tap then reads the position
 * tag back and reports it to itemClickListener with isFromAdaptor set to true. Subclasses inflate
 * rows through inflate(), which uses this class's own context.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;

/**
 * A BaseRecyclerAdapter whose rows are tapped through itself: each bound row carries its position
 * (R.id.recyclerItemTag) and a tap tells itemClickListener that position.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    /**
     * This class's own context, set by its constructor; getContext() and inflate() use this one.
     */
    private final Context context;

    public BaseRecyclerAdapterX(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position from the most recent bind, which is the value onClick
        // reports.
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setTag(R.id.recyclerItemData, getItem(position));
        // A row whose holder handles its own taps keeps its listener.
        if (!holder.itemView.hasOnClickListeners()) {
            // A recycled view that already has this adapter as its listener also passes the check,
            // so the listener is set only once per view.
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.recyclerItemTag);
        // A tap on a view without an Integer position tag, or while no listener is set, is
        // ignored.
        if (tag instanceof Integer && itemClickListener != null) {
            itemClickListener.onItemClick((Integer) tag, true, this);
        }
    }
}
