/*
 * Binds a room's details to an album entry: the cover image, with the default loading picture as
 * placeholder, and the title.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;

public class HqyLiveRoomAlbumItemHolder extends RecyclerView.ViewHolder {
    ImageView hqyLiveAlbumItemLogo;
    TextView hqyLiveAlbumItemTitle;

    public HqyLiveRoomAlbumItemHolder(View itemView) {
        super(itemView);
        hqyLiveAlbumItemLogo = itemView.findViewById(R.id.hqyLiveAlbumItemLogo);
        hqyLiveAlbumItemTitle = itemView.findViewById(R.id.hqyLiveAlbumItemTitle);
    }

    /**
     * The raw ILiveRoomDetail type is accepted, so any pull or playback url types pass.
     */
    public void setData(ILiveRoomDetail data) {
        GlideUtils.loadUrl(data.getTask_pic(), hqyLiveAlbumItemLogo, null, ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqylive_default_loading));
        hqyLiveAlbumItemTitle.setText(data.getTask_title());
    }
}
