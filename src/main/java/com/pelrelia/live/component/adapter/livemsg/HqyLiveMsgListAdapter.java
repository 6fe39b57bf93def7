/*
 * Lists a room's chat messages. Each row inflates hqylive_msglist_item, and
 * HqyLiveMsgListItemHolder draws the HqyIMMsgEntity at that position. The base bind runs first, so
 * taps on a message still reach the item listener with its position. New messages appear only
 * after the list is changed and the adapter notified, for example through setData.
 */
package com.pelrelia.live.component.adapter.livemsg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListItemHolder;

/**
 * The chat of a room, one row per message.
 */
public class HqyLiveMsgListAdapter extends BaseRecyclerAdapter<HqyIMMsgEntity> {

    public HqyLiveMsgListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveMsgListItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_msglist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((HqyLiveMsgListItemHolder) holder).setMsg(getItem(position));
    }
}
