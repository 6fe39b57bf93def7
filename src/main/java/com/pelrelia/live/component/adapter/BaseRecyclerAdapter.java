/*
 * Holds a list of items for a RecyclerView and routes row taps to one listener. Subclasses inflate
 * and fill their own holders, but each calls this base onBindViewHolder first; it stores the row's
 * position in a view tag and makes the adapter the row's click handler. onClick then reads the tag
 * back and passes the position on. The list is shared with callers through getData and replaced
 * whole by setData.
 */
package com.pelrelia.live.component.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrelia.live.component.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T; a tap on a row reaches the ItemClickListener with the row's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface ItemClickListener {
        /**
         * The base onClick passes true for isFromAdaptor. The adapter argument lets one listener
         * serve several adapters and tell them apart.
         */
        void OnItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter);
    }

    private final Context context;
    private List<T> data;
    private ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        // This is a full refresh, because the new list may differ in length and content at every
        // position.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Marks the row with its position and lets its taps reach onClick.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.hqyLiveRecyclerViewItemTag, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object position = v.getTag(R.id.hqyLiveRecyclerViewItemTag);
        // The instanceof check also drops taps on views this adapter never bound, whose tag is
        // null.
        if (itemClickListener != null && position instanceof Integer) {
            itemClickListener.OnItemClick((Integer) position, true, this);
        }
    }
}
