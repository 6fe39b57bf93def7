package com.lanmelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.ArrayList;
import java.util.List;

/** The list of an author's dynamics. */
public class LanmeLorDynamicAdapter extends RecyclerView.Adapter<BaseLanmeLorDynamicViewHolder> {

    private final List<LanmeLorListItem> data = new ArrayList<>();

    public void setData(List<LanmeLorListItem> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseLanmeLorDynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseLanmeLorDynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lanmelor_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseLanmeLorDynamicViewHolder holder, int position) {
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
