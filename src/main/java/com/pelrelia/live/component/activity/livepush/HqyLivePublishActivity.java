/*
 * Runs the broadcaster's live-push screen. A camera preview starts when the screen is created. The
 * start button removes the setup views and runs a countdown, and when the countdown completes
 * HqyLivePushController is asked to start the live. On success the activity keeps the returned
 * push data, joins the IM group, inflates the live controls and message list, starts streaming
 * through the publish wrapper and sends heartbeats. Incoming group messages fill the message list,
 * and gift messages feed an effect queue that shows one at a time. Stopping ends the stream and
 * asks the controller to close the live; a non-null livePushResultData marks the live as running
 * for back handling, message sending and the IM listener.
 */
package com.pelrelia.live.component.activity.livepush;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.component.interfaces.ILivePushView;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.live.HqyLivePublishWrapper;
import com.pelrelia.live.component.model.callback.StartLivePushResult;
import com.pelrelia.live.component.model.callback.StopLivePushResult;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.giftanim.GiftSendAffect;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListLayoutHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyEndLiveShowLayerHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushBottomLeftHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushCountDownHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushTopHolder;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushTopLeftHolder;
import com.pelrelia.live.sdk.controller.HqyLivePushController;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.interfaces.IStopPushData;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 直播进行中
 */

public class HqyLivePublishActivity extends BaseActivity implements HqyLivePushController.StartPushCallBack,
        ILivePushView, HqyLivePushController.StopPushCallBack, ILiveMsgSendCall, HqyLivePushCountDownHolder.CountDownCompleteListener, ILivePublishWrapper.OnNetStatusEvent, GiftSendAffect.OnAffectHideListener {
    /**
     * Starts as the layout's ViewStub placeholder and is replaced by the inflated view in
     * inflateView.
     */
    View hqyLivePushActionView;
    View hqyLiveSwitchLayout;
    View hqyLivePublishNotice;
    View hqyStartLiveBtn;
    View hqyLiveShareLayout;

    ViewStub hqyLiveMsgStub;

    /**
     * Owns the camera preview and the stream; it is created in onCreate and released in finish.
     */
    ILivePublishWrapper hqyLivePublishWrapper;

    ConstraintLayout hqyPushLeftPage;

    @Inject
    ILiveShareListener liveShareListener;
    HqyLivePushTopHolder livePushTopHolder;
    HqyLivePushTopLeftHolder livePushTopLeftHolder;
    HqyLivePushBottomLeftHolder livePushBottomLeftHolder;
    HqyLivePushCountDownHolder hqyLivePushCountDownHolder;
    HqyLiveMsgListLayoutHolder hqyLiveMsgListLayoutHolder;
    HqyEndLiveShowLayerHolder hqyEndLiveShowLayerHolder;
    TXCloudVideoView hqyLiveVideoView;
    StartLiveEntity startLiveEntity;
    /**
     * Non-null only from startPushSuccess until stopPushSuccess, and this is what marks the live
     * as running.
     */
    ILivePushResultData livePushResultData;
    /**
     * Created only when the countdown completes, so it stays null if the screen is left before
     * then.
     */
    HqyLivePushController livePushController;

    TIMMessageListener timMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            // the live may already have ended while the listener is still registered
            if (livePushResultData == null) {
                return false;
            }
            // Keeps only the messages for this live's chat id, then adds them to the list and
            // checks each one for a gift.
            List<HqyIMMsgEntity> msgEntityList = HqyIMSDK.getGroupMsg(list, HqyLivePublishActivity.this, livePushResultData.getChat_id());
            hqyLiveMsgListLayoutHolder.insertMsg(msgEntityList);
            for (HqyIMMsgEntity item : msgEntityList) {
                handleMsgIsGift(item);
            }
            return false;
        }
    };

    /**
     * Created lazily on the first gift and reused for later gifts; onAffectEnd is called through
     * it when an effect finishes.
     */
    GiftSendAffect giftSendAffect;

    /**
     * 礼物
     */
    List<HqyIMMsgEntity> waitingShowEffectGift = Collections.synchronizedList(new ArrayList<HqyIMMsgEntity>());


    /**
     * 1 (portrait) when the intent gives no value; any other value switches the gift and
     * message-list layouts to the side arrangement.
     */
    int screenOrientation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Must come before super.onCreate so the orientation is requested before the layout is
        // set.
        screenOrientation = getIntent().getIntExtra(Intent.ACTION_GET_CONTENT, 1);

        setRequestedOrientation(screenOrientation);

        super.onCreate(savedInstanceState);
        hqyLivePushActionView = findViewById(R.id.hqyLivePushActionView);


        hqyLiveVideoView = findViewById(R.id.hqyLiveVideoView);
        hqyLiveVideoView.setKeepScreenOn(true);


        hqyLiveShareLayout = findViewById(R.id.hqyLiveShareLayout);
        hqyLivePublishNotice = findViewById(R.id.hqyLivePublishNotice);

        hqyLivePublishWrapper = new HqyLivePublishWrapper(hqyLiveVideoView);
        hqyLivePublishWrapper.setOnNetStatusEvent(this);
        // The preview runs from creation, well before any push starts, so the broadcaster sees the
        // camera during setup and the countdown.
        hqyLivePublishWrapper.startPreview();

        // The display rotation is passed as the stream's home orientation, and
        // onConfigurationChanged refreshes it on each rotation.
        int mobileRotation = getWindowManager().getDefaultDisplay().getRotation();
        hqyLivePublishWrapper.setHomeOrientation(mobileRotation);


        livePushTopLeftHolder = new HqyLivePushTopLeftHolder(findViewById(R.id.hqyLiveTopLeftLayout), hqyLivePublishWrapper, liveShareListener);

        hqyStartLiveBtn = findViewById(R.id.hqyStartLiveBtn);

        hqyStartLiveBtn.setOnClickListener(this);

        hqyStartLiveBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, R.mipmap.hqylive_noralbtnbg, this));

        // May be null if the caller gave no entity; it is passed unchecked to startPushTask.
        startLiveEntity = this.getIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);

        hqyLivePushCountDownHolder = new HqyLivePushCountDownHolder(findViewById(R.id.hqyLiveClockContainer), this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same rotation refresh as in onCreate, so the stream's orientation follows the device
        // after a rotation.
        int mobileRotation = getWindowManager().getDefaultDisplay().getRotation();
        hqyLivePublishWrapper.setHomeOrientation(mobileRotation);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_livepublish;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getFitsSystemWindows() {
        return false;
    }


    @Override
    public void finish() {
        // bufferMsg is only allocated when the countdown completes, so it is null if the screen
        // closes earlier.
        if (bufferMsg != null) {
            bufferMsg.clear();
        }
        hqyLivePushCountDownHolder.dispose();
        // Unregistering here stops new group messages from reaching a message list and gift effect
        // that are being torn down.
        HqyIMSDK.removeMsgListener(timMessageListener);

        if (giftSendAffect != null) {
            if (giftSendAffect.showAnimator != null) {
                giftSendAffect.showAnimator.stop();
            }
            if (giftSendAffect.hideAnimator != null) {
                giftSendAffect.hideAnimator.stop();
            }
        }
        // Queued gifts are dropped, so onAffectEnd finds nothing left to show.
        waitingShowEffectGift.clear();

        super.finish();
        hqyLivePublishWrapper.dispose();


        livePushTopLeftHolder.dispose();
        // The controller is null before the countdown completes; it is disposed here, which
        // includes its heartbeat and requests.
        if (livePushController != null) {
            livePushController.dispose();
        }
        livePushController = null;
    }

    @Override
    public void onBackPressed() {
        // Before the live starts, back closes the screen as usual; during the live it goes through
        // the top holder's close flow.
        if (livePushResultData == null) {
            super.onBackPressed();
        } else {
            livePushTopHolder.closeAction();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.hqyStartLiveBtn) {
            // The setup views are removed right away, and the push request only begins after the
            // countdown reports completion.
            removeOldView();

            hqyLivePushCountDownHolder.start();
        }
    }


    void startLive() {
        livePushController = new HqyLivePushController();
        livePushController.startPushTask(startLiveEntity, StartLivePushResult.class, this);
    }

    @Override
    public void startPushSuccess(ILivePushResultData data) {
        livePushResultData = data;

        setMsgHandler();
        inflateView();

        hqyLivePublishWrapper.startPush(livePushResultData);

        // Sends a heartbeat every 10 seconds, tagged with the user id, live id and group id from
        // the push result.
        livePushController.sendHeartPackage(10L, TimeUnit.SECONDS, livePushResultData.getUser_id(), livePushResultData.getId(), livePushResultData.getGroup_id());

        // Entries in bufferMsg go through sendMsg here because livePushResultData and the message
        // list now exist, so each one is shown and sent to the group.
        if (bufferMsg != null && bufferMsg.size() > 0) {
            for (HqyIMMsgEntity msg : bufferMsg) {
                sendMsg(msg);
            }
            bufferMsg.clear();
        }

    }


    /**
     * A gift plays at once if no effect exists or the current one has ended; otherwise it waits in
     * waitingShowEffectGift in arrival order.
     */
    void handleMsgIsGift(HqyIMMsgEntity msg) {
        if (msg.getMsgType() == HqyIMMsgEntity.MsgType.SEND_GIFT.getValue()) {
            if (giftSendAffect == null || giftSendAffect.isEnd()) {
                showGiftEffect(msg);
            } else {
                waitingShowEffectGift.add(msg);
            }
        }
    }

    void showGiftEffect(HqyIMMsgEntity msg) {
        if (giftSendAffect == null) {
            giftSendAffect = new GiftSendAffect(this);
            giftSendAffect.setOnAffectHideListener(this);
        }
        giftSendAffect.setGiftMsg(msg);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // In portrait the effect sits above the message list with a dimen37 gap; otherwise it is
        // vertically centred at the parent's start edge.
        if (screenOrientation != 1) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams.bottomToTop = R.id.hqyLiveMsgListLayout;
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen37);
        }
        giftSendAffect.show(hqyPushLeftPage, layoutParams);
    }

    @Override
    public void onAffectEnd() {
        // The queue is first in, first out: index 0 is the oldest waiting gift, and an empty queue
        // clears the effect.
        if (waitingShowEffectGift.size() > 0) {
            HqyIMMsgEntity entity = waitingShowEffectGift.remove(0);
            showGiftEffect(entity);
        } else {
            giftSendAffect.clear();
        }
    }

    void setMsgHandler() {

        // The listener is registered before joining the group, so no message is missed once the
        // join succeeds; a failed join is only logged.
        HqyIMSDK.addMsgListener(timMessageListener);

        HqyIMSDK.joinGroup(livePushResultData.getChat_id(), new TIMCallBack() {


            @Override
            public void onError(int i, String s) {
                Log.w(HqyLiveSDK.TAG, "join group onerror:" + s);
            }

            @Override
            public void onSuccess() {
                Log.w(HqyLiveSDK.TAG, "join group onSuccess");
            }
        });


    }

    /**
     * The top-left holder and the start button, share and notice views are only used before the
     * live, so they are dropped before the countdown.
     */
    void removeOldView() {
        livePushTopLeftHolder.dispose();
        ((ViewGroup) hqyLiveShareLayout.getParent()).removeView(hqyLiveShareLayout);
        ((ViewGroup) hqyLivePublishNotice.getParent()).removeView(hqyLivePublishNotice);
        ((ViewGroup) hqyStartLiveBtn.getParent()).removeView(hqyStartLiveBtn);
    }

    void inflateView() {
        // The parent check stops a second inflate of a stub that has already been inflated, which
        // would throw.
        if (hqyLivePushActionView instanceof ViewStub && hqyLivePushActionView.getParent() != null) {
            hqyLivePushActionView = ((ViewStub) hqyLivePushActionView).inflate();
        }
        hqyLiveSwitchLayout = findViewById(R.id.hqyLiveSwitchLayout);
        hqyLiveMsgStub = findViewById(R.id.hqyLiveMsgStub);

        hqyLiveSwitchLayout.setVisibility(View.VISIBLE);

        livePushBottomLeftHolder = new HqyLivePushBottomLeftHolder(findViewById(R.id.hqyLiveBottomLeftLayout), hqyLivePublishWrapper, this, liveShareListener);

        livePushBottomLeftHolder.setShareData(livePushResultData);

        livePushTopHolder = new HqyLivePushTopHolder(findViewById(R.id.hqyLiveTopLayout), this);
        hqyEndLiveShowLayerHolder = new HqyEndLiveShowLayerHolder(findViewById(R.id.hqyEndLiveStub));


        livePushBottomLeftHolder.inflate();
        livePushTopHolder.inflate();

        hqyPushLeftPage = findViewById(R.id.hqyPushLeftPage);

        final FrameLayout msgLayout = (FrameLayout) hqyLiveMsgStub.inflate();
        // The message area's bottom margin depends on the measured height of the bottom-left
        // controls, so it is set on the first pre-draw after that root exists.
        msgLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (livePushBottomLeftHolder.rootView != null) {
                    msgLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msgLayout.getLayoutParams();
                    // In the side layouts the message list takes half the screen width, for
                    // example 540 px on a 1080 px wide display.
                    if (screenOrientation != 1) {
                        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 2;
                        msgLayout.setMinimumWidth(layoutParams.width);
                    }
                    // Clears the bottom controls: for example a 24 px layout margin, a 20 px
                    // dimen10 and a 150 px holder height give 194 px.
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hqylive_btlayout_marging) +
                            getResources().getDimensionPixelSize(R.dimen.dimen10) +
                            livePushBottomLeftHolder.rootView.getMeasuredHeight();
                    msgLayout.setLayoutParams(layoutParams);
                }
                // Returns true so the frame still draws while the margin is pending or just set.
                return true;
            }
        });
        hqyLiveMsgListLayoutHolder = new HqyLiveMsgListLayoutHolder(msgLayout);


        UserInfo userInfo = UserInfo.getUserInfo(this);

        // The join-room system message uses the user's nickname in both format slots.
        String systemMsg = getResources().getString(R.string.hqylive_joinromm_systemmsg, userInfo.getNickname(), userInfo.getNickname());
        hqyLiveMsgListLayoutHolder.insertMsg(HqyIMMsgEntity.buildSystemMsg(systemMsg));
    }


    @Override
    public void startPushFault(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stopPush() {
        // Live controls are disposed and the stream stopped before the server stop request, so no
        // more frames go out while it runs.
        livePushBottomLeftHolder.dispose();
        livePushTopHolder.dispose();
        hqyLivePublishWrapper.stopPush();

        livePushController.stopLiveTask(livePushResultData.getGroup_id(), "" + livePushResultData.getId(), livePushResultData.getUser_id(), StopLivePushResult.class, this);

    }

    @Override
    public void stopPushSuccess(IStopPushData stopPushData) {
        // livePushResultData is cleared last, after the end layer is shown; from then on the IM
        // listener ignores messages and back closes normally.
        hqyLiveMsgListLayoutHolder.dispose();
        if (hqyLivePushActionView.getParent() != null) {
            ((ViewGroup) hqyLivePushActionView.getParent()).removeView(hqyLivePushActionView);
        }
        hqyEndLiveShowLayerHolder.inflate();
        hqyEndLiveShowLayerHolder.updateData(stopPushData);
        livePushResultData = null;
    }

    @Override
    public void stopPushFault(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    List<HqyIMMsgEntity> bufferMsg;

    /**
     * The message always shows locally, but it is sent to the group only during a live; its text
     * is the entity's toString.
     */
    @Override
    public void sendMsg(HqyIMMsgEntity msg) {
        hqyLiveMsgListLayoutHolder.insertMsg(msg);
        if (livePushResultData != null) {
            HqyIMSDK.sendGroupMsg("" + msg, livePushResultData.getChat_id(), timValueCallBack);
        }

    }

    /**
     * Failures and successes of group sends are only logged, and nothing is retried.
     */
    TIMValueCallBack timValueCallBack = new TIMValueCallBack<Object>() {
        @Override
        public void onError(int i, String s) {
            Log.w(HqyLiveSDK.TAG, "send msg onError" + s);

        }

        @Override
        public void onSuccess(Object o) {
            Log.w(HqyLiveSDK.TAG, "send msg success" + o);
        }
    };


    @Override
    public void onCountDownComplete() {
        // A fresh list for each countdown run, so any earlier buffered messages are gone.
        bufferMsg = new ArrayList<>();
        startLive();
        hqyLivePushCountDownHolder.dispose();
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // The bitrate shown is the int under VIDEO_BITRATE, and Bundle gives 0 if that key is
        // absent.
        livePushTopHolder.showBirate(bundle.getInt("VIDEO_BITRATE"));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The wrapper gets the lifecycle pause and resume events, so the camera and push can
        // follow the activity's visibility.
        if (hqyLivePublishWrapper != null) {
            hqyLivePublishWrapper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hqyLivePublishWrapper != null) {
            hqyLivePublishWrapper.onResume();
        }
    }


}
