/*
 * Holds the round avatar view of one entry in the watch screen's viewer list; the view is looked
 * up once and is public so the adapter can set its image directly.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrelia.live.component.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HqyLiveWatchTopUserItemHolder extends RecyclerView.ViewHolder {
    public CircleImageView hqyLiveWatchUserItemIcon;

    public HqyLiveWatchTopUserItemHolder(View itemView) {
        super(itemView);
        hqyLiveWatchUserItemIcon = itemView.findViewById(R.id.hqyLiveWatchUserItemIcon);
    }
}
