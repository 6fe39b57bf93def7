/*
 * Binds one room from a list of live and recorded rooms to a row: anchor name, cover image,
 * avatar, visit count and a status badge. The constructor loads and tints the badge and
 * placeholder drawables once, and each setData call reuses them. setData also stores the bound
 * item as a tag on the "more" view. A click on that view reads the tag back and passes it to the
 * share listener, so the share always targets the row's current item even after the row is
 * recycled.
 */
package com.pelrelia.live.component.view.holder.liveroomlist;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

public class HqyLiveRoomListItemLiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView hqyLiveRoomItemImage;
    TextView hqyLiveUserName;
    TextView hqyLiveItemStatusLabel;
    View hqyLiveRoomListRightMore;

    TextView hqyLiveListViewCount;
    ImageView hqyLiveItemListUserIcon;

    /**
     * Drawables are kept per holder and shared across every bind, which avoids loading a resource
     * on each scroll.
     */
    Drawable hqylive_livestatusbg;
    Drawable hqylive_livestatus_leftdrawable;
    Drawable hqylive_vodstatusbg;
    Drawable defaultLoading;

    ILiveShareListener shareListener;
    Drawable headerDefault;

    /**
     * The share listener may be null; in that case a click on the "more" view does nothing.
     */
    public HqyLiveRoomListItemLiveHolder(View itemView, ILiveShareListener shareListener) {
        super(itemView);
        headerDefault = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqy_live_defaultusericon);
        hqyLiveRoomItemImage = itemView.findViewById(R.id.hqyLiveRoomItemImage);
        hqyLiveUserName = itemView.findViewById(R.id.hqyLiveUserName);

        hqyLiveItemStatusLabel = itemView.findViewById(R.id.hqyLiveItemStatusLabel);

        hqyLiveRoomListRightMore = itemView.findViewById(R.id.hqyLiveRoomListRightMore);
        hqyLiveRoomListRightMore.setOnClickListener(this);

        hqyLiveListViewCount = itemView.findViewById(R.id.hqyLiveListViewCount);
        hqyLiveItemListUserIcon = itemView.findViewById(R.id.hqyLiveItemListUserIcon);

        defaultLoading = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqylive_default_loading);

        // The recorded-stream background and the live-stream left icon are tinted with the theme
        // colour, while the live background keeps its resource colours.
        hqylive_vodstatusbg = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_vodstatusbg));
        hqylive_livestatus_leftdrawable = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_livestatus_leftdrawable));
        hqylive_livestatusbg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.hqylive_livestatusbg);
        this.shareListener = shareListener;
    }

    public void setData(IHqyLiveRoomItem item) {
        this.hqyLiveUserName.setText(item.getAnchor_name());
        GlideUtils.loadUrl(item.getTask_pic(), hqyLiveRoomItemImage, null, defaultLoading);

        GlideUtils.loadUrl(item.getPortrait(), hqyLiveItemListUserIcon, null, headerDefault);

        // The visit count is passed as a format argument to the watch string, not shown as a bare
        // number.
        String hqywatch_string = itemView.getContext().getString(R.string.hqywatch_string, item.getVisits());
        hqyLiveListViewCount.setText(hqywatch_string);

        //判断直播状态还是点播 依照是否有结束的时间
        if (item.getEnd_time() != 0) {
            // vod
            hqyLiveItemStatusLabel.setText(R.string.hqylive_livelist_vodmark);
            // A row is recorded when its end time is non-zero, for example end_time 1500 shows the
            // recorded mark; zero means the stream is still live.
            hqyLiveItemStatusLabel.setBackground(hqylive_vodstatusbg);
            // Recycled rows may still carry the live icon from an earlier bind, so the recorded
            // branch clears all compound drawables explicitly.
            hqyLiveItemStatusLabel.setCompoundDrawablesRelative(null, null, null, null);
        } else {
            hqyLiveItemStatusLabel.setText(R.string.hqylive_livelist_livemark);
            hqyLiveItemStatusLabel.setBackground(hqylive_livestatusbg);
            // The intrinsic-bounds variant sets the icon's bounds from its own size; the plain
            // setter used above would need bounds already set.
            hqyLiveItemStatusLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(hqylive_livestatus_leftdrawable, null, null, null);
        }
        // Rewritten on every bind, so after recycling the tag always holds the item now shown,
        // never a previous one.
        hqyLiveRoomListRightMore.setTag(R.id.hqyLiveRecyclerViewItemTag, item);
    }


    @Override
    public void onClick(View v) {
        if (this.shareListener != null) {
            // The tag is read from the clicked view itself, which is the "more" view because only
            // that view has this listener.
            this.shareListener.openShare(v.getTag(R.id.hqyLiveRecyclerViewItemTag), ViewUtils.searchTintContextHostActivity(v.getContext()));
        }
    }
}
