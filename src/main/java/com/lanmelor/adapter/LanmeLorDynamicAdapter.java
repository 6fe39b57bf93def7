/*
 * Backs a RecyclerView with a private copy of the dynamics list. Each row's view type comes from
 * its business id: rows with a published item get the publish layout and holder, and the others
 * get the base holder. Binding always goes through the holder's setData.
 */
package com.lanmelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.ArrayList;
import java.util.List;

/** The list of an author's dynamics; a dynamic that published an article shows the article's row. */
public class LanmeLorDynamicAdapter extends RecyclerView.Adapter<BaseLanmeLorDynamicViewHolder> {

    /**
     * View type for dynamics that published something; plain dynamics use 0.
     */
    private static final int PUBLISH = 1;

    private final List<LanmeLorListItem> data = new ArrayList<>();

    public void setData(List<LanmeLorListItem> items) {
        data.clear();
        // The items are copied, so later changes to the caller's list do not show until setData
        // runs again.
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String bussnissId = data.get(position).getBussnissId();
        // bussnissId null, "" or "0" gives type 0, a plain row; any other value, such as "123",
        // gives PUBLISH.
        return TextUtils.isEmpty(bussnissId) || "0".equals(bussnissId) ? 0 : PUBLISH;
    }

    @Override
    public BaseLanmeLorDynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PUBLISH) {
            return new LanmeLorAttentionPublishDynamicHolder(inflater.inflate(R.layout.lanmelor_publish_dynamic_item, parent, false));
        }
        return new BaseLanmeLorDynamicViewHolder(inflater.inflate(R.layout.lanmelor_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseLanmeLorDynamicViewHolder holder, int position) {
        // The row's position goes along so the holder can use it.
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
