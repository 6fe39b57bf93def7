/*
 * Plays one room picked from the list and runs its chat. onCreate reads the room item from the
 * intent, fills the top bar from it, creates the player and requests the room's detail.
 * getLiveDetailResult then stores the detail, starts playback, builds the bottom bar and logs in
 * to IM; a successful login joins the room's chat group. Incoming group messages and the user's
 * own sends both pass through showMsg, which adds them to the list and queues gift messages so
 * their effects play one after another through onAffectEnd.
 */
package com.pelrelia.live.component.activity.livewatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.interfaces.ILivePlayWrapper;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.component.live.HqyLivePlayWrapper;
import com.pelrelia.live.component.model.callback.LiveRoomDetailResult;
import com.pelrelia.live.component.view.giftanim.GiftSendAffect;
import com.pelrelia.live.component.view.holder.livemsg.HqyLiveMsgListLayoutHolder;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchBottomLayoutHolder;
import com.pelrelia.live.component.view.holder.livewatch.HqyLiveWatchTopLayoutHolder;
import com.pelrelia.live.sdk.controller.HqyLiveRoomDetailController;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Watching a room of the list (extra ACTION_ATTACH_DATA, an IHqyLiveRoomItem): its live or
 * recording, the anchor on top (tap: report), the chat, and while live, messages and gifts.
 */
public class HqyLiveItemWatchActivity extends BaseActivity implements HqyLiveRoomDetailController.LiveRoomResultCallBack,
        ILiveMsgSendCall, GiftSendAffect.OnAffectHideListener {

    /**
     * Filled by the members injector during BaseActivity.onCreate, before the bottom bar that
     * receives it is built.
     */
    @Inject
    ILiveShareListener liveShareListener;
    IHqyLiveRoomItem liveRoomItem;
    /**
     * Null until getLiveDetailResult runs. joinChat, sendMsg and the message listener read its
     * chat id, so they can only run after the detail has arrived.
     */
    ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail;
    HqyLiveWatchTopLayoutHolder watchTopLayoutHolder;
    /**
     * Created only in getLiveDetailResult, so it stays null before the detail arrives and when the
     * request fails.
     */
    HqyLiveWatchBottomLayoutHolder watchBottomLayoutHolder;
    HqyLiveMsgListLayoutHolder msgListLayoutHolder;
    ILivePlayWrapper livePlayWrapper;
    HqyLiveRoomDetailController roomDetailController;
    /**
     * Created on the first gift and reused for every later one.
     */
    GiftSendAffect giftSendAffect;
    /**
     * Gift messages waiting while an effect is showing, oldest first.
     */
    List<HqyIMMsgEntity> waitingShowEffectGift = new ArrayList<>();

    TIMMessageListener timMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            for (HqyIMMsgEntity msg : HqyIMSDK.getGroupMsg(list, HqyLiveItemWatchActivity.this, liveRoomDetail.getChat_id())) {
                showMsg(msg);
            }
            // Returning false lets other registered message listeners receive the same messages
            // too.
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a Parcelable IHqyLiveRoomItem under this key, since getGroup_id is
        // called on it below.
        liveRoomItem = getIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        watchTopLayoutHolder = new HqyLiveWatchTopLayoutHolder(findViewById(R.id.hqyLiveWatchTopLayout));
        // The top bar is filled twice: now from the list item, and again from the full detail once
        // it arrives.
        watchTopLayoutHolder.updateDetailData(liveRoomItem);
        watchTopLayoutHolder.setTopUserItemList();
        msgListLayoutHolder = new HqyLiveMsgListLayoutHolder(findViewById(R.id.hqyLiveMsgListLayout));
        livePlayWrapper = new HqyLivePlayWrapper((TXCloudVideoView) findViewById(R.id.hqyLiveVideoView));
        roomDetailController = new HqyLiveRoomDetailController();
        // The group id and user id from the list item name the room. The answer comes back through
        // getLiveDetailResult or getLiveDetailFault.
        roomDetailController.getLiveRoomDetail(liveRoomItem.getGroup_id(), liveRoomItem.getUser_id(), LiveRoomDetailResult.class, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_livewatch;
    }

    @Override
    protected boolean getFitsSystemWindows() {
        // false lets the video draw behind the system bars instead of being padded away from them.
        return false;
    }

    @Override
    public void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> roomDetail) {
        liveRoomDetail = roomDetail;
        watchTopLayoutHolder.updateDetailData(roomDetail);
        // Playback starts only here, because the player is given the detail and never the list
        // item.
        livePlayWrapper.startPlay(roomDetail);
        // built now, so that share has the room's detail
        watchBottomLayoutHolder = new HqyLiveWatchBottomLayoutHolder(findViewById(R.id.hqyLiveWatchBottomLayout), roomDetail, this, liveShareListener);
        // Only a room whose end time is 0 gets the gift button made visible. Any other value keeps
        // the layout's own visibility.
        if (roomDetail.getEnd_time() == 0) {
            watchBottomLayoutHolder.hqylive_watch_bottom_gift.setVisibility(View.VISIBLE);
        }
        // IM login comes after the detail because joining the chat needs the detail's chat id.
        HqyLiveModule.login(this, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(HqyLiveSDK.TAG, "im login error:" + desc);
            }

            @Override
            public void onSuccess() {
                joinChat();
            }
        });
    }

    @Override
    public void getLiveDetailFault(String err) {
        // On failure only a toast is shown. The top bar keeps the list item's data, nothing plays
        // and no chat is joined.
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    void joinChat() {
        // The login callback can arrive after the user has left. Returning here keeps a finishing
        // activity from adding a listener and joining the group.
        if (isFinishing()) {
            return;
        }
        // The listener is added before joinGroup, so messages that arrive as soon as the join
        // completes already reach it.
        HqyIMSDK.addMsgListener(timMessageListener);
        HqyIMSDK.joinGroup(liveRoomDetail.getChat_id(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.w(HqyLiveSDK.TAG, "join group onerror:" + s);
            }

            @Override
            public void onSuccess() {
                // Once joined, the user's own join-room message goes through sendMsg, so it is
                // shown locally as well as sent.
                sendMsg(HqyIMMsgEntity.buildJoinRoomMsg(UserInfo.getUserInfo(HqyLiveItemWatchActivity.this)));
            }
        });
    }

    @Override
    public void sendMsg(HqyIMMsgEntity msg) {
        // The message is shown locally before sending, whatever the send's outcome, because a
        // failure is only logged.
        showMsg(msg);
        // The sent text is String.valueOf(msg), so the entity's toString defines what the group
        // receives.
        HqyIMSDK.sendGroupMsg("" + msg, liveRoomDetail.getChat_id(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Log.w(HqyLiveSDK.TAG, "send msg onError" + s);
            }

            @Override
            public void onSuccess(TIMMessage message) {
            }
        });
    }

    void showMsg(HqyIMMsgEntity msg) {
        msgListLayoutHolder.insertMsg(msg);
        // Every message goes into the list, and only SEND_GIFT messages go on to the gift effect.
        if (msg.getMsgType() != HqyIMMsgEntity.MsgType.SEND_GIFT.getValue()) {
            return;
        }
        // one gift shows at a time, the others wait their turn
        if (giftSendAffect == null || giftSendAffect.isEnd()) {
            showGiftEffect(msg);
        } else {
            // Example: while one gift shows, two more arrive and both wait here. Each onAffectEnd
            // then shows the next one, first in, first out.
            waitingShowEffectGift.add(msg);
        }
    }

    void showGiftEffect(HqyIMMsgEntity msg) {
        // The activity registers as the hide listener, so the end of each effect calls onAffectEnd
        // and the queue moves on.
        if (giftSendAffect == null) {
            giftSendAffect = new GiftSendAffect(this);
            giftSendAffect.setOnAffectHideListener(this);
        }
        giftSendAffect.setGiftMsg(msg);
        // The effect is placed at the start edge of the gift layout, centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        giftSendAffect.show((ViewGroup) findViewById(R.id.hqyLiveGiftShowLayout), layoutParams);
    }

    @Override
    public void onAffectEnd() {
        if (waitingShowEffectGift.size() > 0) {
            // remove(0) takes the oldest waiting gift, which keeps arrival order.
            showGiftEffect(waitingShowEffectGift.remove(0));
        } else {
            // With nothing waiting, the effect is cleared and the instance is kept for the next
            // gift.
            giftSendAffect.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity's pause and resume.
        livePlayWrapper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayWrapper.onResume();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so incoming messages stop calling showMsg on an activity
        // being destroyed.
        HqyIMSDK.removeMsgListener(timMessageListener);
        // Each animator is stopped only when an effect was ever created and has that animator.
        if (giftSendAffect != null && giftSendAffect.showAnimator != null) {
            giftSendAffect.showAnimator.stop();
        }
        if (giftSendAffect != null && giftSendAffect.hideAnimator != null) {
            giftSendAffect.hideAnimator.stop();
        }
        // The player and the detail controller are released before super.onDestroy runs.
        livePlayWrapper.dispose();
        roomDetailController.dispose();
        super.onDestroy();
    }
}
