/*
 * Runs several rules of the live screens under Robolectric, driving the main looper by hand. The
 * rules are: decoding of room group messages, the gift dialog's count check, a gift card's turn
 * when it is removed mid-play, the push top bar's timer and close dialog, and the room list's
 * behaviour on a failed refresh. A local server is started before every test and stopped after it.
 * The paging test reads that server's record of requests.
 */
package com.pelrelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.ixnevex.appfactory.StandIn;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.pelrelia.live.component.view.giftanim.GiftSendAffect;
import com.pelrelia.live.component.view.holder.livepush.HqyLivePushTopHolder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The rules under the live jobs: message decoding, the gift count, the live's timer and close dialog, paging. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    /**
     * Replaced for every test by setUp, so routes changed by one test do not reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Does nothing; the message test checks delivery through its listener and the decoded list
     * instead.
     */
    static final TIMValueCallBack<TIMMessage> SENT = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess(TIMMessage message) {
        }
    };

    /**
     * Does nothing for the logins and group joins, whose outcome the test reads only through what
     * arrives.
     */
    static final TIMCallBack IGNORE = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    @Test
    public void onlyTheRoomsChatMessagesAreDecoded() {
        TIMManager im = TIMManager.getInstance();
        List<TIMMessage> received = new ArrayList<>();
        // Collects every raw message delivered while registered, before any decoding.
        TIMMessageListener listener = msgs -> received.addAll(msgs);
        im.login("viewer", "sig", IGNORE);
        im.addMessageListener(listener);
        im.login("anchor", "sig", IGNORE);
        TIMGroupManager.getInstance().applyJoinGroup("chat8", "", IGNORE);
        TIMGroupManager.getInstance().applyJoinGroup("chat9", "", IGNORE);
        UserInfo ben = new UserInfo();
        ben.setNickname("Ben");
        // Concatenating with "" turns the built gift entity into the text that is sent, with a
        // count of 2 from Ben into chat9.
        HqyIMSDK.sendGroupMsg("" + HqyIMMsgEntity.buildSendGiftMsg("Rose", 2, 1, ben), "chat9", SENT);
        // Reaches the same group but is not in message form, so decoding must drop it.
        HqyIMSDK.sendGroupMsg("not a message", "chat9", SENT);
        // Well-formed, but sent to chat8, so it must be dropped when decoding asks for chat9.
        HqyIMSDK.sendGroupMsg("" + HqyIMMsgEntity.buildTxtMsg("elsewhere", ben), "chat8", SENT);
        // Runs queued main-looper work so that all three deliveries land before the listener is
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        im.removeMessageListener(listener);

        List<HqyIMMsgEntity> chat = HqyIMSDK.getGroupMsg(received, RuntimeEnvironment.getApplication(), "chat9");
        // All three raw messages arrive, yet decoding keeps only the gift: one was malformed and
        // one came from the other group.
        assertEquals(3, received.size());
        assertEquals(1, chat.size());
        assertEquals(HqyIMMsgEntity.MsgType.SEND_GIFT.getValue(), chat.get(0).getMsgType());
        assertEquals("Ben", chat.get(0).getSendName());
        assertEquals(2, chat.get(0).getGiftCount());
    }

    @Test
    public void aGiftGoesOnlyWithACountOfOneOrMore() {
        LiveTest.signIn("{\"userid\":\"2001\",\"nickname\":\"Cleo\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<HqyIMMsgEntity> sent = new ArrayList<>();
        GiftSendDialog dialog = new GiftSendDialog();
        // Each message the dialog hands to its send callback is appended here, so an empty list
        // means nothing was sent.
        dialog.setSendCall(sent::add);
        dialog.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gifts = dialog.getView().findViewById(R.id.hqyLiveGiftList);
        // Measuring and laying out the list at 1080 by 400 creates its view holders; without this,
        // the position lookup below finds none.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 400);
        // Selects the first gift, which the final check expects to be Rose.
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditText count = dialog.getView().findViewById(R.id.hqyLiveSendGiftNumTxt);
        // The empty text, zero, a zero with a leading zero and a word each fail the
        // count-of-one-or-more rule, so no press reaches the callback.
        for (String wrong : new String[]{"", "0", "00", "two"}) {
            count.setText(wrong);
            dialog.getView().findViewById(R.id.hqyLiveSendGiftBtn).performClick();
        }
        assertTrue(sent.isEmpty());
        // A valid count: the sent message must carry 12 and the gift picked above.
        count.setText("12");
        dialog.getView().findViewById(R.id.hqyLiveSendGiftBtn).performClick();
        assertEquals(12, sent.get(0).getGiftCount());
        assertEquals("Rose", sent.get(0).getGiftName());
    }

    /** A gift's card taken off while it plays still ends its turn, so the next gift shows. */
    @Test
    public void aGiftCardTakenOffWhileItPlaysShowsTheNextGift() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        host.setContentView(box);
        GiftSendAffect card = new GiftSendAffect(host);
        card.show(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Removes the card while its play is still running.
        card.clear();
        // Four seconds of looper time let the interrupted play finish its turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        card.show(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The second show only attaches the card again if the first turn was released.
        assertSame(box, card.getParent());
    }

    @Test
    public void theLiveTimerShowsHoursAndItsCloseIconKeepsTheLiveOn() {
        // Only created here, so the stub can be put into the content view before start and resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity host = controller.get();
        FrameLayout root = new FrameLayout(host);
        ViewStub stub = new ViewStub(host, R.layout.hqylive_push_toplayout);
        root.addView(stub);
        host.setContentView(root);
        controller.start().resume().visible();
        int[] stops = {0};
        // The one-element array lets the lambda count stop requests.
        HqyLivePushTopHolder top = new HqyLivePushTopHolder(stub, () -> stops[0]++);
        top.inflate();
        Chronometer clock = root.findViewById(R.id.hqyLiveTimeCount);
        // 3661 seconds is 1 h 1 min 1 s, so a tick after this advance must show the hour field as
        // "01:01:01".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3661));
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        assertEquals("01:01:01", clock.getText().toString());

        top.closeAction();
        // Leaving the dialog by its close icon must not stop the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.hqyLiveDialogClose).performClick();
        assertEquals(0, stops[0]);
        top.closeAction();
        // The second dialog is answered through its no button, which the test expects to stop the
        // live exactly once.
        ShadowDialog.getLatestDialog().findViewById(R.id.hqyDialogNoBtn).performClick();
        assertEquals(1, stops[0]);
    }

    private long roomRequests() {
        // Counts every request to the rooms path that the server has recorded, across all pages
        // and refreshes.
        return server.received().stream().filter(r -> r.path.equals("api/live/rooms")).count();
    }

    @Test
    public void aFailedRefreshKeepsTheRoomsAndTheNextPageIsTwo() {
        HqyLiveRoomListActivity rooms = Robolectric.buildActivity(HqyLiveRoomListActivity.class).setup().get();
        RecyclerView list = rooms.findViewById(R.id.hqyLiveRoomList);
        // The first load fills the list with three rooms before any failure is routed.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        HqyLiveRoomListFragment fragment = (HqyLiveRoomListFragment) rooms.getSupportFragmentManager().getFragments().get(0);
        // From here on, every rooms request gets a failure reply.
        server.route("POST", "api/live/rooms", r -> StandInServer.fail("busy"));
        fragment.onRefresh(null);
        // Waits for the refresh's request, the second one, and for the snackbar it raises.
        assertTrue(StandIn.idleUntil(() -> roomRequests() == 2 && rooms.findViewById(android.support.design.R.id.snackbar_text) != null));
        // The failed refresh leaves the three rooms already shown in place.
        assertEquals(3, list.getAdapter().getItemCount());
        fragment.onLoadMore(null);
        assertTrue(StandIn.idleUntil(() -> roomRequests() == 3));
        // The third request asks for page 2, so the failed refresh did not reset or advance the
        // page count.
        assertTrue(server.last("api/live/rooms").body.contains("\"page\":2"));
    }
}
