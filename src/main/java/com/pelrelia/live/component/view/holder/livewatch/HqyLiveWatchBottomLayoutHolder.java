/*
 * Builds the watch screen's bottom action bar: write a message, like, gift and share. The message
 * and gift actions each open a new dialog wired to the same message-send callback. Share hands the
 * room details given to the constructor to the share listener. The like view's drop point depends
 * on its measured width, so it is worked out once, just before the first draw.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.widget.HeartLayout;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

public class HqyLiveWatchBottomLayoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View hqylive_watch_bottom_writemsg;
    public HeartLayout hqylive_watch_bottom_like;
    public View hqylive_watch_bottom_gift;
    public View hqylive_watch_bottom_share;

    /**
     * The share listener and room details come from the constructor and never change; a null
     * listener turns share clicks into no-ops.
     */
    ILiveShareListener liveShareListener;
    ILiveMsgSendCall msgSendCall;
    ILiveRoomDetail liveRoomDetail;

    public HqyLiveWatchBottomLayoutHolder(View itemView, ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail, ILiveMsgSendCall msgSendCall, ILiveShareListener shareListener) {
        super(itemView);
        this.msgSendCall = msgSendCall;
        this.liveRoomDetail = liveRoomDetail;
        hqylive_watch_bottom_writemsg = itemView.findViewById(R.id.hqylive_watch_bottom_writemsg);
        hqylive_watch_bottom_like = itemView.findViewById(R.id.hqylive_watch_bottom_like);
        // Gives the like view the window's content view as its container, found from the root of
        // this holder's view tree.
        hqylive_watch_bottom_like.container = (ViewGroup) itemView.getRootView().findViewById(android.R.id.content);
        hqylive_watch_bottom_like.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Measured width is only known after layout, so the offset cannot be computed in
                // the constructor. Example: a screen 1080 px wide and a like view 100 px wide give
                // x = 1080 - 150 = 930, y = 0.
                hqylive_watch_bottom_like.offsetPoint = new Point((int) (hqylive_watch_bottom_like.getResources().getDisplayMetrics().widthPixels - hqylive_watch_bottom_like.getMeasuredWidth() * 1.5), 0);
                // Removed after the first call, so the offset is computed once; returning true
                // lets this frame draw.
                hqylive_watch_bottom_like.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        hqylive_watch_bottom_gift = itemView.findViewById(R.id.hqylive_watch_bottom_gift);
        // Hidden by default, but its listener is still attached, so making it visible enables the
        // gift dialog.
        hqylive_watch_bottom_gift.setVisibility(View.GONE); // 默认隐藏
        hqylive_watch_bottom_share = itemView.findViewById(R.id.hqylive_watch_bottom_share);
        hqylive_watch_bottom_writemsg.setOnClickListener(this);
        hqylive_watch_bottom_share.setOnClickListener(this);
        hqylive_watch_bottom_gift.setOnClickListener(this);
        this.liveShareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        if (v == hqylive_watch_bottom_writemsg) {
            // A fresh dialog is created on every click, so no state carries over between openings.
            EditMsgDialog editMsgDialog = new EditMsgDialog();
            editMsgDialog.show(v.getContext());
            editMsgDialog.setSendCall(msgSendCall);
        } else if (v == hqylive_watch_bottom_gift) {
            GiftSendDialog giftSendDialog = new GiftSendDialog();
            giftSendDialog.setSendCall(msgSendCall);
            giftSendDialog.show(v.getContext());
        } else if (v == hqylive_watch_bottom_share) {
            if (this.liveShareListener != null) {
                // With no room details, a toast replaces the share sheet.
                if (this.liveRoomDetail != null) {
                    this.liveShareListener.openShare(this.liveRoomDetail, ViewUtils.searchTintContextHostActivity(v.getContext()));
                } else {
                    ViewUtils.showToast(v.getContext(), R.string.hqylive_sharenodata);
                }
            }
        } else if (v == hqylive_watch_bottom_like) {

        }
    }


}
