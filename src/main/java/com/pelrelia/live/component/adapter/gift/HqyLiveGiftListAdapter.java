/*
 * Shows a selectable list in which each item is an Integer handed to the holder's setGiftItemRes.
 * A tap first records the row's position in selectedIndex and redraws every row. It then lets the
 * base onClick inform the listener.
 */
package com.pelrelia.live.component.adapter.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.giftlist.HqyLiveGiftListHolder;

/**
 * The gifts (their images) to pick from; a tap selects one, -1 is none.
 */
public class HqyLiveGiftListAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Public, so the host can read the choice or reset it. A reset shows on screen only after the
     * adapter is notified.
     */
    public int selectedIndex = -1;

    public HqyLiveGiftListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveGiftListHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_giftlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HqyLiveGiftListHolder giftHolder = (HqyLiveGiftListHolder) holder;
        giftHolder.setGiftItemRes(getItem(position));
        // Every row is rebound on each tap, and that rebind is what clears the highlight of the
        // row chosen before.
        giftHolder.setSelected(position == selectedIndex);
    }

    @Override
    public void onClick(View v) {
        selectedIndex = (Integer) v.getTag(R.id.hqyLiveRecyclerViewItemTag);
        // selectedIndex is set before the listener runs, so the listener already sees the new
        // choice.
        notifyDataSetChanged();
        super.onClick(v);
    }
}
