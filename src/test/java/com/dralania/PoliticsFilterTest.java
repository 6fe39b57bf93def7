/*
 * Drives PoliticsFilterActivity under Robolectric the way a list does: a plain host activity calls
 * its startActivityForResult, the captured intent builds the filter, and the result code and
 * extras are read back from the filter's shadow. Each test gets a fresh StandInServer in setUp,
 * stopped in tearDown, so the author choices the filter loads come from that server and its
 * request log can be checked. One test picks a status and an author and checks the returned
 * condition and author id. The other opens the filter with author choice off and checks that no
 * authors are asked for.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dralania.activity.PoliticsFilterActivity;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.newsmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** P1 (list filter): the status and author conditions a politics list gets back from its filter. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsFilterTest {

    /**
     * Started before each test and stopped after it; the second test reads its request log.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the filter from the intent the starter really produces, so the extras
     * PoliticsFilterActivity writes and reads are tested together. The host only gives the shadow
     * a place to capture that intent, and only the next one started for a result is taken.
     */
    private static PoliticsFilterActivity open(String condition, String authorId, boolean chooseAuthor) {
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PoliticsFilterActivity.startActivityForResult(list, 28, condition, authorId, chooseAuthor);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PoliticsFilterActivity.class, intent).setup().get();
    }

    /**
     * Matches a choice by its shown label and casts every child to RadioButton. A label that
     * matches nothing fails the test with the missing text.
     */
    private static RadioButton choice(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    @Test
    public void aStatusAndAnAuthorChosenComeBackToTheList() {
        // Condition "2" with chooseAuthor true: "In progress" should come preselected, and the
        // author group fills from the server.
        PoliticsFilterActivity filter = open("2", null, true);
        RadioGroup status = filter.findViewById(R.id.filter_status);
        RadioGroup author = filter.findViewById(R.id.filter_author);
        assertEquals(5, status.getChildCount());
        assertTrue(choice(status, "In progress").isChecked());
        // Author rows arrive asynchronously, so this waits for all four ("All" plus the server's
        // authors) before clicking one.
        assertTrue(StandIn.idleUntil(() -> author.getChildCount() == 4));
        assertTrue(choice(author, "All").isChecked());

        // Per the assertions below, "Answered" comes back as condition "4" and "Roads office" as
        // author id "A1".
        choice(status, "Answered").performClick();
        choice(author, "Roads office").performClick();
        filter.findViewById(R.id.filter_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("4", shadowOf(filter).getResultIntent().getStringExtra("POLITICS_FILTER_CONDITION"));
        assertEquals("A1", shadowOf(filter).getResultIntent().getStringExtra("CURRENT_AUTHORID"));
    }

    @Test
    public void onAnAuthorsPageOnlyTheStatusIsChosen() {
        // Author choice off: the author id passed in, "A2", must come back unchanged, and the
        // author group is GONE.
        PoliticsFilterActivity filter = open("-1", "A2", false);
        assertEquals(View.GONE, filter.findViewById(R.id.filter_author).getVisibility());
        RadioGroup status = filter.findViewById(R.id.filter_status);
        assertTrue(choice(status, "All").isChecked());
        filter.findViewById(R.id.filter_sure).performClick();
        assertEquals("-1", shadowOf(filter).getResultIntent().getStringExtra("POLITICS_FILTER_CONDITION"));
        assertEquals("A2", shadowOf(filter).getResultIntent().getStringExtra("CURRENT_AUTHORID"));
        // With the author group off, no authors request is ever made; last gives null for a path
        // never requested.
        assertNull(server.last("api/politics/authors"));
    }
}
