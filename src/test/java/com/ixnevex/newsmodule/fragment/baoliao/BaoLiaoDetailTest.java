/*
 * Sends a tip-off through CMSApi once the splash screen has done its startup work, reads back the
 * row the server then holds first in column 31's feed, and opens BaoLiaoDetailActivity with the
 * extras the feed's tap gives. Each test then acts on the detail screen, by liking, playing an
 * uploaded video, asking the like status, commenting, collecting or sharing, and checks both the
 * screen and the server's JSON state. The user u1, named Ann, is saved in setUp before any screen
 * starts, so every request in these tests is made as that user.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.SplashActivity;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.DetailTest;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import standin.server.StandInServer;

/** B2: a sent tip-off is first in its column's feed and opens in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoDetailTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        app = RuntimeEnvironment.getApplication();
        // Saved before any activity is built, so every screen in these tests runs signed in as u1
        // with the nickname the detail screen shows as author.
        UserInfo user = new UserInfo();
        user.setUserid("u1");
        user.setNickname("Ann");
        user.saveUserInfo(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app (configuration), sends a tip-off as the form does and gives its feed row. */
    private BaoNiaoListItem sentTipOff() throws IOException {
        // An empty resource list sends the tip-off with no media attached.
        return sentTipOff("");
    }

    private BaoNiaoListItem sentTipOff(String resourceList) throws IOException {
        // The splash must run first; the test waits until it starts its next activity, which marks
        // its startup work as done before the API is used.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // execute runs addRevelation synchronously, and the test fails unless the response body
        // reports state true. The column 31, the text, the nickname Ann and the uid u1 are the
        // values the detail screen later shows.
        assertTrue(CMSApi.getBlApi().addRevelation("demo", "31", "Water on the ring road", "1", "Ann", "", resourceList, "android",
                "text", "5550100", "", "", "", "", "0", "5550100", "0", "Flood", "u1", "", "", "").execute().body().isState());
        // Takes the first meta entry of catalog 31, where the new tip-off is expected, and
        // converts its JSON text into the app's own row model with fastjson.
        JsonObject row = server.state().getAsJsonObject("content").getAsJsonObject("31").getAsJsonArray("meta").get(0).getAsJsonObject();
        return JSON.parseObject(row.toString(), BaoNiaoListItem.class);
    }

    /** The feed row's tap: BaoLiaoListFragment's extras. */
    private BaoLiaoDetailActivity openDetail(BaoNiaoListItem item) {
        // These are the extras the detail screen reads, id, status and url. The url comes from
        // shareHtml and is later the prefix of the copied share link.
        Intent intent = new Intent(app, BaoLiaoDetailActivity.class).putExtra("id", item.getId())
                .putExtra("status", item.getStatus()).putExtra("url", item.getShareHtml());
        BaoLiaoDetailActivity activity = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        // The article title is filled in once the detail request has answered, so polling for it
        // makes every test start on a loaded screen.
        StandIn.idleUntil(() -> activity.getArticleItem().getTitle() != null);
        return activity;
    }

    @Test
    public void theTipOffOpensFromItsRowAndIsLiked() throws IOException {
        BaoNiaoListItem item = sentTipOff();
        BaoLiaoDetailActivity activity = openDetail(item);
        assertEquals("Water on the ring road", ((TextView) activity.findViewById(R.id.baoliao_content)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.baoliao_author)).getText().toString());

        // A like is a tap on the badge; the server then counts it as supportCount on the tip-off's
        // entry in detail_articles.
        activity.findViewById(R.id.likeBadgeView).performClick();
        String id = String.valueOf(item.getId());
        JsonObject stored = server.state().getAsJsonObject("detail_articles").getAsJsonObject(id);
        assertTrue(StandIn.idleUntil(() -> {
            // Reads under the state's lock, because the server writes the count on its own thread
            // while the test polls.
            synchronized (server.state()) {
                return stored.get("supportCount").getAsInt() == 1;
            }
        }));
        // The screen's own article model must also reach 1, which shows that the like's answer was
        // applied on the screen.
        assertTrue(StandIn.idleUntil(() -> activity.getArticleItem().getSupportCount() == 1));
    }

    @Test
    public void aVideoTileOpensTheVideoScreenOnTheUploadedVideo() throws IOException {
        File video = new File(app.getCacheDir(), "clip.mp4");
        // A small file in the cache directory is the video that the upload sends as a multipart
        // part.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The id the upload returns becomes the tip-off's resource list, which ties the tip-off to
        // this file.
        SubmitImageReturnData upload = CMSApi.getBlApi().uploadImg(new HashMap<>(),
                CMSApi.filesToMultipartBodyParts(Collections.singletonList(video))).execute().body();
        BaoLiaoDetailActivity activity = openDetail(sentTipOff(upload.getData().getId()));
        RecyclerView media = activity.findViewById(R.id.baoliao_media);
        // One media tile is expected, for the one resource.
        StandIn.idleUntil(() -> media.getChildCount() == 1);
        media.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is replayed into a built BaoLiaoVideoDetailActivity so its player
        // can be inspected. The player's first media object must point at the URL the upload
        // returned.
        BaoLiaoVideoDetailActivity player = Robolectric.buildActivity(BaoLiaoVideoDetailActivity.class, started).setup().get();
        VideoPlayer videoPlayer = player.findViewById(R.id.video_player);
        VideoPlayObj playing = (VideoPlayObj) videoPlayer.getMediaObjs().get(0);
        assertEquals(upload.getData().getUrl(), playing.getMediaItem().get(0).getAddress());
    }

    @Test
    public void theSupportStatusIsAskedWhenALikeCanBeTakenBack() throws IOException {
        // Set before the splash runs, so the app reads cancel_support 1 at start. With it set, the
        // detail screen asks the server for the support status.
        server.state().getAsJsonObject("configuration").addProperty("cancel_support", 1);
        BaoNiaoListItem item = sentTipOff();
        // detail_likes maps the tip-off id to the users who liked it, here only u1. The status
        // answer therefore says this user has liked the tip-off.
        JsonArray likers = new JsonArray();
        likers.add("u1");
        JsonObject likes = new JsonObject();
        likes.add(String.valueOf(item.getId()), likers);
        server.state().add("detail_likes", likes);

        BaoLiaoDetailActivity activity = openDetail(item);
        // The support request must carry uid u1, and its answer sets isSupport to 1 on the
        // screen's article.
        assertTrue(StandIn.idleUntil(() -> server.last("api/article/support") != null));
        assertEquals("u1", server.last("api/article/support").param("uid"));
        assertTrue(StandIn.idleUntil(() -> activity.getArticleItem().getIsSupport() == 1));
    }

    @Test
    public void theTipOffIsCommentedCollectedAndShared() throws IOException {
        BaoNiaoListItem item = sentTipOff();
        BaoLiaoDetailActivity activity = openDetail(item);
        String id = String.valueOf(item.getId());

        // Tapping the prompt opens a popup window whose content view holds the comment box and the
        // send button.
        activity.findViewById(R.id.tv_letme_say).performClick();
        View box = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.comment_edit)).setText("Still flooded");
        box.findViewById(R.id.comment_send).performClick();
        // String.valueOf turns a missing toast into the text null, so polling goes on instead of
        // throwing.
        assertTrue(StandIn.idleUntil(() -> "Comment posted".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        JsonArray comments = server.state().getAsJsonArray("detail_comments");
        // The newest stored comment is the array's last entry. Type 5 is the type the screen
        // posts, and it also passes that type to CommentActivity.
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals(id, comment.get("articleid").getAsString());
        assertEquals("5", comment.get("type").getAsString());
        activity.findViewById(R.id.commentBadgeView).performClick();
        Intent comments2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments2.getComponent().getClassName());
        assertEquals(5, comments2.getIntExtra("type", 0));

        // Collecting stores the tip-off id first in u1's list under detail_collections.
        activity.findViewById(R.id.image_bottom_collect).performClick();
        assertTrue(StandIn.idleUntil(() -> "Collected".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(id, server.state().getAsJsonObject("detail_collections").getAsJsonArray("u1").get(0).getAsString());

        // DetailTest.shareItem picks Copy link in the share sheet; the clipboard text must begin
        // with the tip-off's shareHtml.
        DetailTest.shareItem(activity, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(item.getShareHtml()));
    }
}
