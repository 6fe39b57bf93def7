/*
 * Feeds a room list where position 0 is a header row and every later position is a live-room row.
 * getItemViewType picks the type from the position, and onCreateViewHolder inflates the matching
 * layout, passing shareListener into each live-room holder. onBindViewHolder fills only live-room
 * rows and tags each row's view with its position. shareListener is read when holders are created,
 * so it must be set before rows are first laid out if they are to receive it.
 */
package com.pelrelia.live.component.adapter.liveroomlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.view.holder.liveroomlist.HqyLiveRoomListItemHeaderHolder;
import com.pelrelia.live.component.view.holder.liveroomlist.HqyLiveRoomListItemLiveHolder;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

import java.util.List;

public class HqyLiveRoomListAdapter extends BaseRecyclerAdapter<IHqyLiveRoomItem> implements View.OnClickListener {

    /**
     * Captured by each live-room holder when it is created; holders that already exist keep
     * whatever value was set at that time, including null.
     */
    public ILiveShareListener shareListener;

    public HqyLiveRoomListAdapter(Context context) {
        super(context);
    }

    public HqyLiveRoomListAdapter(List<IHqyLiveRoomItem> data, Context context) {
        super(data, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than Header or Content, and getItemViewType returns
        // only those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case Header:
                holder = new HqyLiveRoomListItemHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqyadapter_liveroomlist_headerisliving, parent, false));
                break;

            case Content:
                holder = new HqyLiveRoomListItemLiveHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqyadapter_liveroomlistitem, parent, false), shareListener);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The header row gets no data; only live-room rows receive the item at their adapter
        // position.
        if (holder instanceof HqyLiveRoomListItemLiveHolder) {
            HqyLiveRoomListItemLiveHolder liveRoomListItemLiveHolder = (HqyLiveRoomListItemLiveHolder) holder;
            liveRoomListItemLiveHolder.setData(getItem(position));
            // Storing the position under a dedicated id key lets a click handler read which row
            // was tapped without clashing with other tags on the view.
            liveRoomListItemLiveHolder.itemView.setTag(R.id.hqyLiveRecyclerViewItemTag, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to Header, Content and Content.
        return position == 0 ? Header : Content;
    }

    static final int Header = 0;
    static final int Content = 1;
}
