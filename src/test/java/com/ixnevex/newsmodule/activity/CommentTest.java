/*
 * Drives the article comment screens end to end under Robolectric, against a server started by
 * StandIn.startServer whose JSON state both seeds the screens and records what they post. Every
 * test starts with a fresh server, a logged-out user and the server's configuration applied. A
 * test may call login, then calls openComments, which builds the article screen, taps its comment
 * button and builds the CommentActivity that click started. The row helpers skip header views so
 * index 0 is the first comment, and assertions read either the visible rows or server.state() to
 * confirm that a post, reply or like reached the server.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** D3: an article's comments, posting one, its reply thread, replies and likes of both. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * New for each test; its state() JSON is the data the screens load and also where posted
     * comments, replies and likes land, so tests read it back after idling.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
        // Every test begins as a guest; guestsAreSentToLoginToCommentOrLike depends on this, and
        // the other tests call login() before opening the screens.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // The server's own configuration object is converted from Gson to org.json because
        // initServerConfig takes a JSONObject.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(server.state().getAsJsonObject("configuration").toString()), false,
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping the server here keeps one test's server and its changed state from carrying
        // into the next test.
        server.stop();
    }

    private void login() {
        // Saves user 1001, nicknamed Reader, on the device only, with no server call;
        // listPostAndOpenTheReplyThread checks that this nickname is stored on the reply it posts.
        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setNickname("Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    /** The article screen's comment button opens the comment list; its first page loaded. */
    private CommentActivity openComments() throws Exception {
        // Article 1101 from the server's detail_articles is parsed into the ArticleItem that the
        // detail screen reads from its "data" extra.
        JsonObject row = server.state().getAsJsonObject("detail_articles").getAsJsonObject("1101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class);
        open.putExtra("data", ArticleItem.parse(new JSONObject(row.toString())));
        ImageTextDetailActivity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.commentBadgeView).performClick();
        // Robolectric only records the intent a click starts, so the test takes that intent and
        // builds the comment screen from it itself.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = comments.findViewById(R.id.mCommentListView);
        // Comments load in the background; idleUntil runs the main loop until at least one row
        // appears and returns false, failing the assert, if none does.
        assertTrue(StandIn.idleUntil(() -> rows(list) > 0));
        return comments;
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Counts data rows only: with 2 comments, one header and one footer the adapter reports 4
        // and this returns 2. A list with no adapter yet counts as 0, so polls can start before
        // loading ends.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // The index is shifted past the headers so that row(list, 0) is the first comment; passing
        // null to getView builds a new row view instead of reusing one already on screen.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static void send(View box, String text) {
        ((EditText) box.findViewById(R.id.comment_edit)).setText(text);
        // The text must be set before send is clicked; send reads whatever the edit box holds at
        // that moment.
        box.findViewById(R.id.comment_send).performClick();
    }

    private View latestPopup() {
        // The comment input opens in a popup window, not an activity, so its view is found as the
        // application's most recent popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tap(View view) {
        // Dispatches DOWN and then UP at the same instant at point (1,1) instead of calling
        // performClick, so code driven by touch events runs; the caller then checks that the
        // single tap started only one activity.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private JsonObject comment(int index) {
        // detail_comments index 0 is the older comment, shown in row 1 at first because the list
        // puts the newest first; index 1 is the newer comment in row 0.
        return server.state().getAsJsonArray("detail_comments").get(index).getAsJsonObject();
    }

    @Test
    public void listPostAndOpenTheReplyThread() throws Exception {
        login();
        CommentActivity comments = openComments();
        ListView list = comments.findViewById(R.id.mCommentListView);
        // Two comments come from the server seed; after the post the new comment takes row 0 and
        // the older one moves from row 1 to row 2.
        assertEquals(2, rows(list));
        // newest first; the older comment shows its two replies inline
        View older = row(list, 1);
        assertEquals("Finally a second bridge!", ((TextView) older.findViewById(R.id.commentContent)).getText().toString());
        assertEquals(View.VISIBLE, older.findViewById(R.id.container_recoment).getVisibility());
        assertEquals(2, ((ListView) older.findViewById(R.id.list_recoment)).getAdapter().getCount());

        // This click opens the comment input popup that latestPopup returns.
        comments.findViewById(R.id.lemesaylinly).performClick();
        send(latestPopup(), "See you on the bridge");
        // Waiting for 3 rows confirms that the list reloaded from the server after the post.
        assertTrue(StandIn.idleUntil(() -> rows(list) == 3));
        assertEquals("See you on the bridge", ((TextView) row(list, 0).findViewById(R.id.commentContent)).getText().toString());

        // one tap on "view all replies" opens the thread once, with the row's display type
        tap(row(list, 2).findViewById(R.id.tx_showAll_recoment));
        Intent thread = shadowOf(comments).getNextStartedActivity();
        assertEquals(ComentReplyListActivity.class.getName(), thread.getComponent().getClassName());
        // A second call returning null proves that the one tap started exactly one activity.
        assertEquals(null, shadowOf(comments).getNextStartedActivity());
        assertTrue(thread.hasExtra("show_type"));

        ComentReplyListActivity replies = Robolectric.buildActivity(ComentReplyListActivity.class, thread).setup().get();
        ListView replyList = replies.findViewById(R.id.list_container);
        // The thread screen first shows the older comment's two replies, the same ones its row
        // showed inline.
        assertTrue(StandIn.idleUntil(() -> rows(replyList) == 2));
        replies.findViewById(R.id.lemesaylinly).performClick();
        send(latestPopup(), "Me too");
        assertTrue(StandIn.idleUntil(() -> rows(replyList) == 3));
        // The new reply is stored on comment(0), the older comment whose thread was opened, as its
        // third entry.
        assertEquals(3, comment(0).getAsJsonArray("replays").size());
        assertEquals("Reader", comment(0).getAsJsonArray("replays").get(2).getAsJsonObject().get("nickName").getAsString());

        // like a reply
        row(replyList, 0).findViewById(R.id.likeAction).performClick();
        // The first reply has 0 supports on the server, so a count of 1 shows that the like was
        // recorded for that reply.
        assertTrue(StandIn.idleUntil(() -> comment(0).getAsJsonArray("replays").get(0).getAsJsonObject().get("supports").getAsInt() == 1));
    }

    @Test
    public void likeACommentOnceAndTakeItBack() throws Exception {
        login();
        CommentActivity comments = openComments();
        ListView list = comments.findViewById(R.id.mCommentListView);
        View older = row(list, 1);
        // The older comment starts with 1 support; the like raises it to 2, both on the server and
        // in the row's likeNum, and a second tap on the same row brings it back to 1.
        older.findViewById(R.id.likeAction).performClick();
        assertTrue(StandIn.idleUntil(() -> "Liked".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(2, comment(0).get("supports").getAsInt());
        assertEquals("2", ((TextView) older.findViewById(R.id.likeNum)).getText().toString());
        older.findViewById(R.id.likeAction).performClick();
        assertTrue(StandIn.idleUntil(() -> comment(0).get("supports").getAsInt() == 1));
    }

    @Test
    public void guestsAreSentToLoginToCommentOrLike() throws Exception {
        // login() is not called, so the reader is still the guest left by setUp.
        CommentActivity comments = openComments();
        ListView list = comments.findViewById(R.id.mCommentListView);
        row(list, 1).findViewById(R.id.likeAction).performClick();
        // As a guest, a like tap starts the login screen instead of sending a request.
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        comments.findViewById(R.id.lemesaylinly).performClick();
        send(latestPopup(), "Hello");
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        // Still only the two seeded comments, so the guest's "Hello" never reached the server.
        assertEquals(2, server.state().getAsJsonArray("detail_comments").size());
    }

    @Test
    public void replyThreadPages() throws Exception {
        JsonArray replays = comment(1).getAsJsonArray("replays");
        // Appends twelve replies with ids 100 to 111 to comment(1) before the screens open; the
        // later counts show the thread then holds exactly these twelve.
        for (int i = 0; i < 12; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", 100 + i);
            reply.addProperty("commentid", 2);
            reply.addProperty("nickName", "Reader " + i);
            reply.addProperty("content", "Reply " + i);
            reply.addProperty("supports", 0);
            replays.add(reply);
        }
        CommentActivity comments = openComments();
        ListView list = comments.findViewById(R.id.mCommentListView);
        // Row 0 holds comment(1), the newer comment that received the twelve replies.
        tap(row(list, 0).findViewById(R.id.tx_showAll_recoment));
        ComentReplyListActivity replies = Robolectric.buildActivity(ComentReplyListActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        ListView replyList = replies.findViewById(R.id.list_container);
        // The first page shows 10 of the 12 replies; onLoadMore fetches the remaining 2, and the
        // server's last replies request carries page=2.
        assertTrue(StandIn.idleUntil(() -> rows(replyList) == 10));
        replies.onLoadMore();
        assertTrue(StandIn.idleUntil(() -> rows(replyList) == 12));
        assertEquals("2", server.last("api/comment/replies").param("page"));
    }

    @Test
    public void aThreadWhoseFirstPageIsEmptyShowsItsNextPage() throws Exception {
        // the thread's first page comes back empty, its second holds one reply
        server.route("GET", "api/comment/replies", r -> StandInServer.ok(JsonParser.parseString("1".equals(r.param("page"))
                ? "{\"meta\": [], \"paging\": {\"currentPage\": 1, \"lastPage\": 2}}"
                : "{\"meta\": [{\"reply_id\": 120, \"commentid\": 2, \"nickName\": \"Late\", \"content\": \"Still here\","
                + " \"supports\": 0}], \"paging\": {\"currentPage\": 2, \"lastPage\": 2}}")));
        CommentActivity comments = openComments();
        ListView list = comments.findViewById(R.id.mCommentListView);
        tap(row(list, 1).findViewById(R.id.tx_showAll_recoment));
        ComentReplyListActivity replies = Robolectric.buildActivity(ComentReplyListActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        ListView replyList = replies.findViewById(R.id.list_container);
        // the reader taps "load more" under the empty first page
        View more = replyList.getAdapter().getView(replyList.getAdapter().getCount() - 1, null, replyList);
        assertTrue(StandIn.idleUntil(() -> more.getVisibility() == View.VISIBLE));
        more.performClick();
        assertTrue(StandIn.idleUntil(() -> rows(replyList) > 0));
        // Exactly one row: the empty first page added nothing, and page 2 added its single reply.
        assertEquals(1, rows(replyList));
        assertEquals("Still here", ((TextView) row(replyList, 0).findViewById(R.id.commentContent)).getText().toString());
    }
}
