/*
 * Holds the rows for a list adapter and answers count, item and id from them; subclasses supply
 * getView.
 */
package com.ixnevex.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adaptor over a list of items it keeps (mContentListData); subclasses make the rows.
 */
public abstract class BaseAdaptor<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mContentListData;

    public BaseAdaptor() {
    }

    public BaseAdaptor(Context context) {
        mContext = context;
    }

    public BaseAdaptor(Context context, List<T> mContentListData) {
        mContext = context;
        // Keeps the caller's list itself, so the caller's later changes show in the adapter.
        this.mContentListData = mContentListData;
    }

    public List<T> getListContentData() {
        return mContentListData;
    }

    public void setListContentData(List<T> mContentListData) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; null
        // clears it and getCount then returns 0. Call notifyDataSetChanged afterwards.
        this.mContentListData = mContentListData == null ? null : new ArrayList<>(mContentListData);
    }

    @Override
    public int getCount() {
        return mContentListData == null ? 0 : mContentListData.size();
    }

    @Override
    public T getItem(int position) {
        return mContentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
