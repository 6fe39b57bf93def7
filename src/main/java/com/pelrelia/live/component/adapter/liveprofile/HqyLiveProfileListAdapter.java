/*
 * Supplies a RecyclerView with one row per ProfileFunItem, each pairing a drawable resource id
 * with a string resource id. Each row view is inflated from the profile item layout, wrapped in
 * HqyLiveProfileItemHolder and given this adapter as its click listener. Binding passes the item
 * at the row's position to the holder's updateData, which fills the row.
 */
package com.pelrelia.live.component.adapter.liveprofile;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.view.holder.liveprofile.HqyLiveProfileItemHolder;

import java.util.List;

public class HqyLiveProfileListAdapter extends BaseRecyclerAdapter<HqyLiveProfileListAdapter.ProfileFunItem>
        implements View.OnClickListener {

    public HqyLiveProfileListAdapter(Context context) {
        super(context);
    }

    public HqyLiveProfileListAdapter(List<ProfileFunItem> data, Context context) {
        super(data, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        HqyLiveProfileItemHolder holder = new HqyLiveProfileItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_profileitem, parent, false));
        // One listener instance serves every row, so a click handler receives only the tapped view
        // and has to work out the row from that view.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only ever creates HqyLiveProfileItemHolder.
        HqyLiveProfileItemHolder profileItemHolder = (HqyLiveProfileItemHolder) holder;
        profileItemHolder.updateData(getItem(position));
    }

    /**
     * Carries only resource ids in public mutable fields; the icon and label are looked up by
     * whatever renders the item.
     */
    public static class ProfileFunItem {

        public ProfileFunItem(@DrawableRes int funIcon, @StringRes int funName) {
            this.funIcon = funIcon;
            this.funName = funName;
        }

        @DrawableRes
        public int funIcon;

        @StringRes
        public int funName;
    }
}
