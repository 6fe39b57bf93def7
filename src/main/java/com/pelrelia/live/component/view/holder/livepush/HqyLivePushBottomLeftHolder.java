/*
 * Runs the bottom-left control bar of the push screen. After inflate replaces the ViewStub, every
 * direct child of the bar forwards clicks to onClick. onClick routes by view id to sharing, the
 * beauty slider popup, the camera light, the camera switch, or a message dialog. The slider
 * reports back through onSeekProgressChanged, which sets the beauty filter on the same
 * ILivePublishWrapper. Sharing only works after setShareData has supplied data, and dispose takes
 * the bar out of its parent.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.popwin.HqyBeautifulPop;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

public class HqyLivePushBottomLeftHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HqyBeautifulPop.SeekProgressChanged {
    View hqylive_publish_btl_more;
    View hqylive_publish_btl_beautiful;
    View hqylive_publish_btl_cameralight;
    View hqylive_publish_btl_cameraswitch;
    View hqylive_publish_btl_writemsg;
    ILivePublishWrapper livePublishWrapper;
    ILiveMsgSendCall msgSendCall;
    ILiveShareListener shareListener;
    public ViewGroup rootView;
    ILivePushResultData shareData;



    /**
     * Any of the three callbacks may be null. Each branch of onClick checks the one it uses,
     * except the message branch, which hands msgSendCall to the dialog as it is.
     */
    public HqyLivePushBottomLeftHolder(View itemView, ILivePublishWrapper livePublishWrapper, ILiveMsgSendCall msgSendCall, ILiveShareListener liveShareListener) {
        super(itemView);
        this.livePublishWrapper = livePublishWrapper;
        this.msgSendCall = msgSendCall;
        this.shareListener = liveShareListener;
    }

    public void inflate() {
        if (itemView instanceof ViewStub) {
            rootView = (ViewGroup) ((ViewStub) itemView).inflate();
            hqylive_publish_btl_more = rootView.findViewById(R.id.hqylive_publish_btl_more);
            hqylive_publish_btl_beautiful = rootView.findViewById(R.id.hqylive_publish_btl_beautiful);
            hqylive_publish_btl_cameralight = rootView.findViewById(R.id.hqylive_publish_btl_cameralight);
            hqylive_publish_btl_cameraswitch = rootView.findViewById(R.id.hqylive_publish_btl_cameraswitch);
            hqylive_publish_btl_writemsg = rootView.findViewById(R.id.hqylive_publish_btl_writemsg);
            //set clik listener
            for (int i = 0; i < rootView.getChildCount(); i++) {
                rootView.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //更多
        if (v.getId() == R.id.hqylive_publish_btl_more) {
            //分享
            if (shareListener != null && shareData != null) {
                // A tap does nothing until both a listener and share data from setShareData exist.
                // The Activity passed along is found from the tapped view's context.
                shareListener.openShare(shareData, ViewUtils.searchTintContextHostActivity(v.getContext()));
            }
        } else if (v.getId() == R.id.hqylive_publish_btl_beautiful) {
            //美颜
            if (livePublishWrapper != null) {
                // The popup starts at the wrapper's current beauty value and reports slider moves
                // back to this holder, which applies them in onSeekProgressChanged.
                HqyBeautifulPop hqyBeautifulPop = new HqyBeautifulPop(v.getContext(), livePublishWrapper.getBeautyValue());
                hqyBeautifulPop.setSeekProgressChanged(this);
                hqyBeautifulPop.show(v, HqyBeautifulPop.Direction.TOP);
            }
        } else if (v.getId() == R.id.hqylive_publish_btl_cameralight) {
            //闪光灯
            if (livePublishWrapper != null) {
                livePublishWrapper.toggleCameraLight();
            }
        } else if (v.getId() == R.id.hqylive_publish_btl_cameraswitch) {
            //切换镜头
            if (livePublishWrapper != null) {
                livePublishWrapper.switchCamera();
            }
        } else if (v.getId() == R.id.hqylive_publish_btl_writemsg) {
            //发送消息
            EditMsgDialog editMsgDialog = new EditMsgDialog();
            editMsgDialog.show(v.getContext());
            editMsgDialog.setSendCall(msgSendCall);
        }
    }

    /**
     * Removes the inflated rootView, or itemView before inflation, from its parent so it leaves
     * the layout; nothing is cleared and the callbacks stay referenced.
     */
    public void dispose() {
        // rootView is set only by inflate. Before inflation the stub itself is removed; after it,
        // the stub has already left its parent and the inflated root is removed instead.
        View shown = rootView != null ? rootView : itemView;
        if (shown.getParent() != null) {
            ViewGroup parent = (ViewGroup) shown.getParent();
            parent.removeView(shown);
        }
    }

    /**
     * Called by the beauty popup as its slider moves. The progress value is passed to
     * setBeautyFilter with no range check here.
     */
    @Override
    public void onSeekProgressChanged(int progress) {
        if (livePublishWrapper != null) {
            livePublishWrapper.setBeautyFilter(progress);
        }
    }

    /**
     * Enables the share branch of onClick. Passing null turns it off again.
     */
    public void setShareData(ILivePushResultData livePushResultData) {
        this.shareData = livePushResultData;
    }
}
