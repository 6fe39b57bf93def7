package com.ixnevex.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adaptor over a list of items it keeps (listContentData); subclasses make the rows.
 */
public abstract class BaseAdaptor<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> listContentData;

    public BaseAdaptor() {
    }

    public BaseAdaptor(Context context) {
        mContext = context;
    }

    public BaseAdaptor(Context context, List<T> listContentData) {
        mContext = context;
        this.listContentData = listContentData;
    }

    public List<T> getListContentData() {
        return listContentData;
    }

    public void setListContentData(List<T> listContentData) {
        this.listContentData = listContentData == null ? null : new ArrayList<>(listContentData);
    }

    @Override
    public int getCount() {
        return listContentData == null ? 0 : listContentData.size();
    }

    @Override
    public T getItem(int position) {
        return listContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
