/*
 * Base of the micro-live adapters. It holds the rows in its own list and gives bounds-checked
 * access by position. Subclasses supply the view holders and binding, and a single
 * ItemClickListener can be set to receive row taps. None of the data methods notify RecyclerView,
 * so callers must call the notify methods after changing rows.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items it keeps; taps on rows go to itemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        /**
         * index is the tapped row's position, and adapter is the adapter that was tapped, so one
         * listener can serve several lists.
         */
        void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter);
    }

    /**
     * Never null: setData replaces a null list with an empty one.
     */
    protected List<T> data = new ArrayList<>();
    public ItemClickListener itemClickListener;
    /** area: comp. The context the rows are inflated in (null for adapters made without one). */
    protected Context context;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.context = context;
        setData(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // The rows are copied into a new list, so later changes to the caller's list do not reach
        // the adapter, and getData returns the adapter's own copy.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    /** Rows of any of the adapter's row kinds (a detail list mixes headers and entries). */
    @SuppressWarnings("unchecked")
    public void addAll(List items) {
        if (items != null) {
            // Appends to the current list and ignores null; the new rows show only after the
            // caller calls a notify method.
            data.addAll(items);
        }
    }

    public T getItem(int position) {
        // Returns null for any position outside the list, for example -1 or data.size(), instead
        // of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
