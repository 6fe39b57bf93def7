/*
 * Drives the reply and rating parts of a question's detail against a StandInServer, and reads the
 * server's state JSON to see what the app stored. The reply test starts PoliticsReplyActivity
 * through its companion starter from a plain host. It sends once while logged out, which leads to
 * the password login, then again after logging in, and checks the reply appended to the question.
 * The rating test shows RaiseBottomDialog for different question ids and records each outcome the
 * dialog hands its listener, along with the stored score.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dralania.activity.PoliticsReplyActivity;
import com.dralania.view.RaiseBottomDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.newsmodule.R;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** P1 (detail): answer a reply of a question, and the asker's rating of the answer. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsReplyTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Each test begins logged out; the reply test depends on this for its login redirect.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the live question object inside the server's state, so anything the server changes
     * shows up here directly.
     */
    private JsonObject question(int index) {
        return server.state().getAsJsonObject("politics").getAsJsonArray("questions").get(index).getAsJsonObject();
    }

    @Test
    public void anAnswerToASubReplyJoinsTheReplyItAnswers() {
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the sub-reply "12" (answering "11") of question 1, tapped by its asker
        PoliticsReplyActivity.Companion.startActivity(detail, "12", "11", "1", true, "Reader");
        // Building from the host's next started intent tests the extras the companion starter
        // writes.
        PoliticsReplyActivity reply = Robolectric.buildActivity(PoliticsReplyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Answering a sub-reply titles the screen "Follow-up question" and puts the name passed
        // last into the hint.
        assertEquals("Follow-up question", reply.getTitle().toString());
        EditText content = reply.findViewById(R.id.reply_content);
        assertEquals("Answer Reader", content.getHint().toString());

        content.setText("Will buses run over it too?");
        // Logged out, sending opens LoginByPasswordActivity, and the reply screen stays open with
        // its text.
        reply.findViewById(R.id.reply_send).performClick();
        assertEquals(LoginByPasswordActivity.class.getName(),
                shadowOf(reply).getNextStartedActivity().getComponent().getClassName());

        PoliticsAskTest.logIn();
        // The same text goes out again after login; the screen finishes once the send goes
        // through.
        reply.findViewById(R.id.reply_send).performClick();
        assertTrue(StandIn.idleUntil(reply::isFinishing));
        // Holds the state object's lock while reading what the server appended.
        synchronized (server.state()) {
            JsonArray replies = question(0).getAsJsonArray("replies");
            JsonObject added = replies.get(replies.size() - 1).getAsJsonObject();
            // The new reply is the last element. Its replyedId is "11", the reply that sub-reply
            // "12" answers, and commentNumber reaches 3 with it.
            assertEquals("11", added.get("replyedId").getAsString());
            assertEquals("Will buses run over it too?", added.get("content").getAsString());
            assertEquals(3, question(0).get("commentNumber").getAsInt());
        }
    }

    @Test
    public void onlyTheAskerRatesAnAnsweredQuestionAndOnlyOnce() {
        PoliticsAskTest.logIn();
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Outcomes are appended in order, so indexes 0, 1 and 2 belong to the three submissions
        // below.
        List<Boolean> calls = new ArrayList<>();
        RaiseBottomDialog.RaiseStatusListener listener = calls::add;

        // question 2 is someone else's and not answered yet
        rate(new RaiseBottomDialog(detail, "2", listener), 5);
        // Question 2 belongs to someone else and is unanswered, so the listener gets false.
        assertTrue(StandIn.idleUntil(() -> calls.size() == 1));
        assertFalse(calls.get(0));

        // Question 1 is the user's and answered: the first rating succeeds, the dialog closes
        // itself, and the score becomes 4.
        RaiseBottomDialog dialog = new RaiseBottomDialog(detail, "1", listener);
        rate(dialog, 4);
        assertTrue(StandIn.idleUntil(() -> calls.size() == 2));
        assertTrue(calls.get(1));
        assertFalse(dialog.isShowing());
        assertEquals(4, question(0).get("score").getAsInt());

        // A second rating of question 1 is refused; the listener gets false and the stored score
        // stays 4.
        rate(new RaiseBottomDialog(detail, "1", listener), 2);
        assertTrue(StandIn.idleUntil(() -> calls.size() == 3));
        assertFalse(calls.get(2));
        assertEquals(4, question(0).get("score").getAsInt());
    }

    private static void rate(RaiseBottomDialog dialog, int stars) {
        // The dialog is shown first so that findViewById finds its content; then the stars are set
        // and submit is tapped.
        dialog.show();
        ((RatingBar) dialog.findViewById(R.id.raise_rating)).setRating(stars);
        dialog.findViewById(R.id.raise_submit).performClick();
    }
}
