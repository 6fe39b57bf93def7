/*
 * Keeps one mutable list of rows and hands each row's item to its holder when RecyclerView binds a
 * position. setListData swaps the whole list and redraws everything, while addListData appends and
 * tells RecyclerView only the new range, so rows already shown keep their state. Subclasses create
 * holders through inflate. Holders that react to taps read itemClickListener, which the adapter
 * only stores.
 */
package com.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items; each row's holder gets its item in onBindViewHolder.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>> {

    protected final Context context;
    private List<T> listData = new ArrayList<>();
    protected OnItemClickListener<T> itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public List<T> getListData() {
        return listData;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setListData(List<T> list) {
        // The caller's list is kept itself, not copied, so later changes the caller makes to it
        // reach the adapter without any notify call.
        listData = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addListData(List<T> list) {
        // start is the size before appending: adding 3 items to 5 reports positions 5 to 7 as
        // inserted. A null list throws in addAll, unlike in setListData.
        int start = listData.size();
        listData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    protected View inflate(int layout, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, which RecyclerView does itself.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.onBindViewHolder(position, listData.get(position), this);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** A tap on a row, as the rows that are clickable report it. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data, BaseAdapter<T> adapter);
    }

    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        protected final String tag = getClass().getSimpleName();
        protected T mData;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void onBindViewHolder(int position, T data, BaseAdapter<T> adapter) {
            mData = data;
        }
    }
}
