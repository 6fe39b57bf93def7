package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.activity.PoliticsReplyActivity;
import com.dralania.fragment.PoliticsListFragment;
import com.dralania.model.IPoliticsDetail;
import com.dralania.model.PoliticsAppRaise;
import com.dralania.model.detail.InteractionprocessList;
import com.dralania.model.list.MediaItem;
import com.dralania.model.list.PoliticsListItem;
import com.dralania.view.RaiseBottomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/** P1 (detail): a question opened from its row in the Questions tab. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsDetailTest {

    /**
     * Started fresh for each test and stopped after it; its state() JSON is both what the app is
     * served and where the server records updates.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Clears any saved user left by an earlier test, so the like state and the rating dialog
        // depend only on what the test itself sets up.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // Adds a "Questions" entry to the second-level navigation list under key "1"; without it
        // openQuestionsTab has no tab to open.
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(com.google.gson.JsonParser.parseString(
                "{\"id\": \"15\", \"name\": \"Questions\", \"catid\": \"15\", \"category\": \"39\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the live seeded object, so edits made through it change what the server serves. In
     * these tests, index 0 is the bridge question (detail id "1") and index 1 is the lights
     * question (id "2").
     */
    private JsonObject question(int index) {
        return server.state().getAsJsonObject("politics").getAsJsonArray("questions").get(index).getAsJsonObject();
    }

    /** The Questions tab from the app's start, searched for the words; the detail of the first row found. */
    private PoliticsItemDetailActivity open(String words, String title) {
        PoliticsListFragment list = PoliticsListTest.openQuestionsTab();
        TextView search = list.getView().findViewById(R.id.searchText);
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for exactly one title that matches the expected one keeps the click below from
        // landing on a stale row from before the search.
        assertTrue(StandIn.idleUntil(() -> PoliticsListTest.titles(list).size() == 1
                && StandIn.shown(list.getView(), title) != null));
        PoliticsListTest.row(StandIn.shown(list.getView(), title)).performClick();
        // Under Robolectric the row click only records the intent, so the detail activity is built
        // by hand from that same intent and its extras.
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        PoliticsItemDetailActivity detail = Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
        // Waits for the detail request to fill the adapter; callers then read adapter rows
        // directly.
        assertTrue(StandIn.idleUntil(() -> !detail.adapter.getData().isEmpty()));
        return detail;
    }

    /**
     * Only laid-out children can be searched. It scrolls each adapter position into view and idles
     * the main looper so layout runs, and returns null once every position has been tried.
     */
    private static View shown(PoliticsItemDetailActivity detail, String text) {
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        for (int i = 0; i < detail.adapter.getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View found = StandIn.shown(rows, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theQuestionShowsItsStepsRepliesAndPicturesAndAReplyOpens() {
        JsonArray images = new JsonArray();
        images.add("media/file/radio-bg.png");
        // The image list is added before the screen opens, so the detail response carries exactly
        // one picture, checked as one grid tile below.
        question(0).add("interactioninfoImageList", images);
        PoliticsItemDetailActivity detail = open("bridge", "When will the bridge on River Road reopen?");
        assertEquals("1", server.last("api/politics/detail").param("id"));
        // the question, "Progress" with its three steps, "Replies" with the office's answer
        List<IPoliticsDetail> rows = detail.adapter.getData();
        assertEquals(7, rows.size());
        // the question's picture as a tile under its text
        View question = PoliticsListTest.row(shown(detail, "When will the bridge on River Road reopen?"));
        assertEquals(1, ((RecyclerView) question.findViewById(R.id.picGrid)).getAdapter().getItemCount());
        assertNotNull(shown(detail, "Sent to the roads office"));
        View first = PoliticsListTest.row(shown(detail, "Question received"));
        // The first step hides its top connector and the last step hides its bottom one, so the
        // timeline line runs only between the outer steps.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.line_bottom).getVisibility());
        View last = PoliticsListTest.row(shown(detail, "Answered"));
        assertEquals(View.VISIBLE, last.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.line_bottom).getVisibility());
        assertNotNull(shown(detail, "Reader: Thank you."));

        // Tapping the office's answer row opens the reply screen.
        PoliticsListTest.row(shown(detail, "The bridge reopens on 1 June.")).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(PoliticsReplyActivity.class.getName(), reply.getComponent().getClassName());
    }

    @Test
    public void aCommentIsWrittenOnTheQuestionAndItsCommentsOpen() {
        // Writing a comment needs a signed-in user.
        PoliticsAskTest.logIn();
        PoliticsItemDetailActivity detail = open("lights", "Street lights out on Hill Street");
        detail.findViewById(R.id.letmeSay).performClick();
        // The comment box is a PopupWindow, so it is read back from the application shadow's
        // latest popup.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        ((EditText) box.getContentView().findViewById(R.id.comment_edit)).setText("Still dark tonight");
        box.getContentView().findViewById(R.id.comment_send).performClick();
        assertTrue(StandIn.idleUntil(() -> !box.isShowing()));
        // The comment is sent with type "6", the same type the support and like requests and the
        // comments screen carry in these tests; id "2" is the lights question.
        assertEquals("6", server.last("api/comment/add").param("type"));
        assertEquals("2", server.last("api/comment/add").param("id"));
        // The server updates state on its own thread, hence the lock while the count is read.
        synchronized (server.state()) {
            assertEquals(1, question(1).get("commentCount").getAsInt());
        }

        detail.findViewById(R.id.badgeView_comments).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(6, comments.getIntExtra("type", 0));
    }

    @Test
    public void aLikeCountsOnceOnTheQuestion() {
        // The user is saved locally with id 1003 rather than logged in through the server.
        UserInfo user = new UserInfo();
        user.setUserid("1003");
        user.setNickname("Visitor");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
        PoliticsItemDetailActivity detail = open("lights", "Street lights out on Hill Street");
        View like = detail.findViewById(R.id.likeBadgeView);
        assertTrue(like.isShown());
        // the reader's like state is asked first; the button takes taps once it is known
        assertTrue(StandIn.idleUntil(like::hasOnClickListeners));
        // The support request, sent before any tap, is how the screen learns the reader's like
        // state.
        assertEquals("6", server.last("api/article/support").param("type"));
        like.performClick();
        // A single tap is expected to bring the stored count to 2.
        assertTrue(StandIn.idleUntil(() -> {
            synchronized (server.state()) {
                return question(1).get("supportCount").getAsInt() == 2;
            }
        }));
        // The result is ignored; the assertion below reports a mismatch.
        StandIn.idleUntil(() -> "2".equals(((LikeBadgeView) like).getBadgeTextView().getText().toString()));
        // The latest toast text is appended to both sides, so only the badge text is compared with
        // "2", and a failure message also shows the toast.
        assertEquals("2 " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), ((LikeBadgeView) like).getBadgeTextView().getText().toString() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("6", server.last("api/article/like").param("type"));
    }

    @Test
    public void theLinkIsCopiedFromTheShareMenu() {
        PoliticsItemDetailActivity detail = open("lights", "Street lights out on Hill Street");
        // The more button opens the share popup, whose content view is the GridView of share
        // targets.
        detail.findViewById(R.id.base_back_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView grid = (GridView) menu.getContentView();
        // Finds the "Copy link" entry by its label rather than a fixed position, keeping the last
        // matching index for the click.
        int copy = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Copy link".equals(((com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil.ShareGridData) grid.getAdapter().getItem(i)).label)) {
                copy = i;
            }
        }
        grid.performItemClick(null, copy, copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must point at the lights question's share page, id 2.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("politics/share/2"));
    }

    @Test
    public void theAskerRatesTheAnswerOnceAndTheRatingShows() {
        PoliticsAskTest.logIn();
        PoliticsItemDetailActivity detail = open("bridge", "When will the bridge on River Road reopen?");
        // As the signed-in asker, opening the bridge question brings up the rating dialog without
        // any tap.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RaiseBottomDialog && rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.raise_rating)).setRating(4);
        rate.findViewById(R.id.raise_submit).performClick();
        // A submitted rating is appended as the adapter's last row, a PoliticsAppRaise.
        assertTrue(StandIn.idleUntil(() -> {
            List<IPoliticsDetail> rows = detail.adapter.getData();
            return !rows.isEmpty() && rows.get(rows.size() - 1) instanceof PoliticsAppRaise;
        }));
        assertEquals(4, ((PoliticsAppRaise) detail.adapter.getData().get(detail.adapter.getData().size() - 1)).getScore());
        synchronized (server.state()) {
            // The server stores the score on the bridge question.
            assertEquals(4, question(0).get("score").getAsInt());
        }
        assertFalse(rate.isShowing());
    }

    @Test
    public void anotherReaderIsNotAskedToRate() {
        UserInfo user = new UserInfo();
        user.setUserid("1002");
        user.setNickname("Neighbour");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
        open("bridge", "When will the bridge on River Road reopen?");
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if no dialog was shown, if the latest one is of another kind, or if it is hidden.
        assertFalse(latest instanceof RaiseBottomDialog && latest.isShowing());
    }

    /** A question handed on in a Parcel keeps its video and its steps, so it still shows as one with media. */
    @Test
    public void aQuestionHandedOnInAParcelKeepsItsVideoAndSteps() {
        // Built in memory only; the server plays no part here.
        MediaItem video = new MediaItem();
        video.setLogo("media/file/q-video.png");
        InteractionprocessList step = new InteractionprocessList();
        step.setContent("Sent to the lighting office");
        PoliticsListItem question = new PoliticsListItem();
        question.setInteractioninfoVideoList(Collections.singletonList(video));
        question.setInteractionprocessList(Collections.singletonList(step));
        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was just written.
        parcel.setDataPosition(0);
        PoliticsListItem copy = PoliticsListItem.CREATOR.createFromParcel(parcel);
        // Content type 2 is checked as the sign that the video list came back.
        assertEquals(2, copy.getContentType());
        // The video's logo is reached through the album URLs' rich data.
        assertEquals("media/file/q-video.png", copy.getAlbumUrls().get(0).getRichData().getLogo());
        assertEquals("Sent to the lighting office", copy.getInteractionprocessList().get(0).getContent());
    }
}
