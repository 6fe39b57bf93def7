/*
 * Lists the lives of a room. Each row is an hqylive_roomalbum_item that HqyLiveRoomAlbumItemHolder
 * fills from the ILiveRoomDetail at its position.
 */
package com.pelrelia.live.component.adapter.livewatch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveRoomAlbumItemHolder;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;

/**
 * The lives of a room, one cover and title a row.
 */
public class HqyLiveRoomAlbumListAdapter extends BaseRecyclerAdapter<ILiveRoomDetail> {

    public HqyLiveRoomAlbumListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveRoomAlbumItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_roomalbum_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calling the base first tags the row with its position. A tap then reports which row was
        // hit, and the listener can look that row up with getItem.
        super.onBindViewHolder(holder, position);
        ((HqyLiveRoomAlbumItemHolder) holder).setData(getItem(position));
    }
}
