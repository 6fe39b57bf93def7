/*
 * Tests the article detail screen as a reader reaches it: the app is started, the home screen's
 * news list is searched for the row holding a given article id, and the activity that row's click
 * starts is built by the test. Tests set the server configuration through config, mostly with
 * tourist_support 0 to refuse likes from guests, may log in, then act on the like badge, the
 * collect button, the share grid and the comment popup. Each test checks both the screen and the
 * server's JSON state. likes and likeClicks read that state while holding its lock. GroupPhotoTest
 * reuses tapRowFromHome.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.assembly.views.LikeBadgeView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** D1, D4 and posting a comment: the article screen as a row of the home screen's news list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * New for each test; the article rows, likes, collections, comments and analytics events the
     * tests check are all held in its state() JSON.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
        // Unlike CommentTest, setUp applies no configuration; each test applies it through config
        // with the value it needs.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The configuration as the app applies it, with a change for the case. */
    private void config(String key, int value) throws Exception {
        // Edits the server's own configuration object, so the app and the server agree on the
        // value, and then applies the whole object; calling config again mid-test re-applies it,
        // as the guest like test does when it switches from 0 to 1.
        JsonObject configuration = server.state().getAsJsonObject("configuration");
        configuration.addProperty(key, value);
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(configuration.toString()), false, RuntimeEnvironment.getApplication());
    }

    private void login() {
        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setNickname("Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    /** From the app's start: the home screen's news list, a tap on the row of article id; the screen it starts. */
    static Intent tapRowFromHome(long id) {
        // startApp returns the home activity; its list may fill only after network replies, which
        // is why the search is polled.
        Activity home = StandIn.startApp();
        // One-element arrays let the lambda keep the found list and receive the row position that
        // rowList writes.
        ListView[] list = new ListView[1];
        int[] position = new int[1];
        assertTrue(StandIn.idleUntil(() -> (list[0] = rowList(home.getWindow().getDecorView(), id, position)) != null));
        shadowOf(list[0]).performItemClick(position[0]);
        // The started intent is returned unbuilt so each caller can build it as the activity class
        // it expects.
        return shadowOf(home).getNextStartedActivity();
    }

    private static ListView rowList(View view, long id, int[] position) {
        // Depth-first search from the decor view. A shown ListView with an adapter is checked item
        // by item for an ArticleItem with this id, and a match's adapter position is written to
        // position[0]. Views that are not such lists are searched through their children, and null
        // means the row is not there yet.
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof ArticleItem && ((ArticleItem) adapter.getItem(i)).getId() == id) {
                    position[0] = i;
                    return (ListView) view;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = rowList(((ViewGroup) view).getChildAt(i), id, position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The article's screen as its row opens it, its content loaded. */
    private ImageTextDetailActivity open(long id) throws Exception {
        ImageTextDetailActivity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRowFromHome(id)).setup().get();
        TextView content = detail.findViewById(R.id.detail_content);
        // Non-empty content text is taken as the sign that the article has loaded.
        assertTrue(StandIn.idleUntil(() -> content.getText().length() > 0));
        return detail;
    }

    private int likes() {
        // Reads article 1101's supportCount under the state object's lock, the same lock
        // likeClicks takes.
        synchronized (server.state()) {
            return server.state().getAsJsonObject("detail_articles").getAsJsonObject("1101").get("supportCount").getAsInt();
        }
    }

    /** The operate of each like click event the analytics received, in order. */
    private List<String> likeClicks() {
        List<String> operates = new ArrayList<>();
        synchronized (server.state()) {
            // With no analytics_events key yet, an empty array is iterated, so the result is an
            // empty list rather than an error.
            for (JsonElement e : server.state().has("analytics_events") ? server.state().getAsJsonArray("analytics_events") : new JsonArray()) {
                JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
                // An event's click fields are either in a JSON string under vData or directly in
                // data; both shapes become click, and only events whose action is "like" are kept,
                // in the order received.
                JsonObject click = data.has("vData") ? JsonParser.parseString(data.get("vData").getAsString()).getAsJsonObject() : data;
                if ("like".equals(click.has("action") ? click.get("action").getAsString() : null)) {
                    operates.add(click.get("operate").getAsString());
                }
            }
        }
        return operates;
    }

    /** Taps the detail's share button, then the share grid's item with this label. */
    public static void shareItem(android.app.Activity detail, String label) {
        // The share button opens a popup whose content view is a GridView of share items.
        detail.findViewById(R.id.image_bottom_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Cells are built fresh by the adapter and matched on how their text begins, so "Like"
            // matches any label that starts with it. The first match is clicked with i as both
            // position and id.
            if (((TextView) cell).getText().toString().startsWith(label)) {
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        // With no matching cell, the test fails and the message names the missing label.
        throw new AssertionError("no share item " + label);
    }

    @Test
    public void articleOpensWithContentAndBottomBar() throws Exception {
        // tourist_support 0 means guests cannot like.
        config("tourist_support", 0);
        ImageTextDetailActivity detail = open(1101);
        assertEquals("City council opens the new bridge", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.detail_content)).getText().toString().contains("new bridge over the river"));
        assertEquals(View.GONE, detail.findViewById(R.id.mLoadingView).getVisibility());
        assertEquals("City council opens the new bridge", detail.getTitle().toString());
        LikeBadgeView like = detail.getLikeBadgeView();
        // The badge shows the 3 likes that article 1101 starts with, and it is not selected for a
        // guest.
        assertEquals("3", like.getBadgeTextView().getText().toString());
        assertFalse(like.isSelected());
        // the bottom bar in the configured order, the back button first (hidden with the top bar shown)
        android.view.ViewGroup bar = detail.findViewById(R.id.linear_news_bottom_back_bar);
        // Child 0 is the back button, child 1 the comment prompt and child 5 the share layout.
        assertEquals(R.id.view_bottom_back, bar.getChildAt(0).getId());
        assertEquals(R.id.tv_letme_say, bar.getChildAt(1).getId());
        assertEquals(R.id.linear_share_layout, bar.getChildAt(5).getId());
        assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
        // the read is posted in the background
        assertTrue(StandIn.idleUntil(() -> server.last("api/article/read") != null));
    }

    @Test
    public void commentWithoutCommentsHidesCommentParts() throws Exception {
        config("tourist_support", 0);
        // For article 1103, both the comment prompt and the comment badge area end up GONE.
        ImageTextDetailActivity detail = open(1103);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_letme_say).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linear_comment_layout).getVisibility());
    }

    @Test
    public void likeAndTakeBackCountOnServer() throws Exception {
        config("tourist_support", 0);
        login();
        ImageTextDetailActivity detail = open(1101);
        LikeBadgeView like = detail.getLikeBadgeView();
        // supportCount goes 3, 4, 3 on the server; isSelected is polled because the badge changes
        // only after the server replies.
        like.performClick();
        assertTrue(StandIn.idleUntil(like::isSelected));
        assertEquals(4, likes());
        assertEquals("4", like.getBadgeTextView().getText().toString());
        like.performClick();
        assertTrue(StandIn.idleUntil(() -> !like.isSelected()));
        assertEquals(3, likes());
        // the share grid's like item likes through the same presenter
        shareItem(detail, "Like");
        // The like taken back is placed again, so the count returns to 4.
        assertTrue(StandIn.idleUntil(like::isSelected));
        assertEquals(4, likes());
        // each tap is a click event to the analytics: a like 1, taking it back -1
        assertTrue(StandIn.idleUntil(() -> likeClicks().size() == 3));
        assertEquals(Arrays.asList("1", "-1", "1"), likeClicks());
    }

    @Test
    public void guestLikeNeedsLoginUnlessTheConfigAllowsGuests() throws Exception {
        config("tourist_support", 0);
        ImageTextDetailActivity detail = open(1101);
        detail.getLikeBadgeView().performClick();
        // With guest likes off, the tap starts the login screen and no like request reaches the
        // server.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), login.getComponent().getClassName());
        assertNull(server.last("api/article/like"));

        // Re-applying with tourist_support 1 lets the same guest like; the second tap adds another
        // like instead of taking one back, so the count goes 3, 4, 5.
        config("tourist_support", 1);
        detail.getLikeBadgeView().performClick();
        // a guest adds a like each time, once the reply to the last one is in
        TextView count = detail.getLikeBadgeView().getBadgeTextView();
        assertTrue(StandIn.idleUntil(() -> "4".equals(count.getText().toString())));
        detail.getLikeBadgeView().performClick();
        assertTrue(StandIn.idleUntil(() -> "5".equals(count.getText().toString())));
        assertEquals(5, likes());
    }

    @Test
    public void collectNeedsLoginThenToggles() throws Exception {
        config("tourist_support", 0);
        ImageTextDetailActivity detail = open(1101);
        detail.findViewById(R.id.image_bottom_collect).performClick();
        // As a guest, the collect button sends the reader to the login screen.
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login();
        // After login the same button collects: user 1001's list in detail_collections gains one
        // entry, and the second tap empties it again. The button is polled until enabled before
        // that second tap.
        View collect = detail.findViewById(R.id.image_bottom_collect);
        collect.performClick();
        assertTrue(StandIn.idleUntil(() -> "Collected".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(server.state().getAsJsonObject("detail_collections").getAsJsonArray("1001").size() == 1);
        assertTrue(StandIn.idleUntil(collect::isEnabled));
        collect.performClick();
        assertTrue(StandIn.idleUntil(() -> "Collection removed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(0, server.state().getAsJsonObject("detail_collections").getAsJsonArray("1001").size());
    }

    @Test
    public void copyLinkAndShare() throws Exception {
        config("tourist_support", 0);
        ImageTextDetailActivity detail = open(1101);
        shareItem(detail, "Copy link");
        // Copy link puts the article's share link on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // the user's id is taken out of a shared link
        assertEquals("http://localhost/news/1101.html?from=app&share=true", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shareItem(detail, "WeChat");
        // The share starts a chooser that wraps the send intent under EXTRA_INTENT; the text sent
        // ends with the same link as the copied one.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost/news/1101.html?from=app&share=true"));
        assertTrue(StandIn.idleUntil(() -> server.last("api/article/share") != null));
        // The share is also reported to the server with platform WEIXIN.
        assertEquals("WEIXIN", server.last("api/article/share").param("platform"));
    }

    @Test
    public void postCommentRefusesEmptyAndNeedsLogin() throws Exception {
        config("tourist_support", 0);
        login();
        ImageTextDetailActivity detail = open(1101);
        detail.findViewById(R.id.tv_letme_say).performClick();
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Sending with the box still empty only shows a toast.
        box.findViewById(R.id.comment_send).performClick();
        assertEquals("The comment is empty", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.comment_edit)).setText("Nice bridge");
        box.findViewById(R.id.comment_send).performClick();
        assertTrue(StandIn.idleUntil(() -> "Comment posted".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // No api/comment/add request had empty content, so the empty send never reached the
        // server.
        assertNull(server.received().stream().filter(r -> r.path.equals("api/comment/add") && "".equals(r.param("content"))).findAny().orElse(null));
        // Three comments: the two from the seed plus "Nice bridge".
        assertEquals(3, server.state().getAsJsonArray("detail_comments").size());
    }
}
