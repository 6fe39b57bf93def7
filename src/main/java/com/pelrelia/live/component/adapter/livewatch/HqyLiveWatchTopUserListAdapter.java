/*
 * Shows a list of user icons, each built from a WatchUserInfo that holds either a local drawable
 * id or an avatar URL. Rows are inflated from the watch-top user item layout. Binding uses the
 * drawable when resId is positive. Otherwise it loads a non-empty avatar URL through GlideUtils,
 * passing the default user icon drawable. When neither is set, the icon is left untouched.
 */
package com.pelrelia.live.component.adapter.livewatch;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchTopUserItemHolder;

public class HqyLiveWatchTopUserListAdapter extends BaseRecyclerAdapter<HqyLiveWatchTopUserListAdapter.WatchUserInfo> {

    public HqyLiveWatchTopUserListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HqyLiveWatchTopUserItemHolder holder = new HqyLiveWatchTopUserItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_watchtop_useritem, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WatchUserInfo watchUserInfo = getItem(position);
        // resId of 0, the int default, means no local image, so an item with resId 5 and an avatar
        // still shows the drawable. When both are unset, neither branch runs and a recycled holder
        // keeps the icon from its previous row.
        if (watchUserInfo.resId > 0) {
            ((HqyLiveWatchTopUserItemHolder) holder).hqyLiveWatchUserItemIcon.setImageResource(watchUserInfo.resId);
        } else if (!TextUtils.isEmpty(watchUserInfo.avatar)) {
            GlideUtils.loadUrl(watchUserInfo.avatar, ((HqyLiveWatchTopUserItemHolder) holder).hqyLiveWatchUserItemIcon, null, ContextCompat.getDrawable(getContext(), R.mipmap.hqy_live_defaultusericon));
        }
    }


    /**
     * Both fields start unset (0 and null); filling either one decides how the icon is drawn.
     */
    public static class WatchUserInfo {

        @DrawableRes
        public int resId;

        public String avatar;
    }
}
