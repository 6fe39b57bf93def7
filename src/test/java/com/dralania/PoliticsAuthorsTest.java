/*
 * Tests choosing whom to ask from the question form opened by a home tab of category 43, which is
 * added to the server's navigation before the app starts. Tapping the empty author field starts
 * `PoliticsMediaNumberPickActivity` for a result. The picker is built from that intent, and its
 * group tabs and search are checked. A picked row's result is passed back to the form with
 * `receiveResult`, and the submitted question's stored author id is checked. `rowTitle` reads the
 * title of the picker row at a given child index.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsMediaNumberPickActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.newsmodule.R;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** P3: the author picker (V2) of the question form opened from the app's home tab of type 43. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsAuthorsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * `getChildAt` counts only rows that are laid out, so the index is the visible position, not
     * the adapter position.
     */
    private static String rowTitle(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theAuthorPickedWithASearchBecomesWhoIsAsked() {
        // a home tab of type 43
        JsonObject tab = server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").get(3).getAsJsonObject().deepCopy();
        tab.addProperty("id", "6");
        tab.addProperty("name", "Ask whom");
        tab.addProperty("category", "43");
        server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").add(tab);
        NeedToAskingPoliticsActivity form = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class,
                PoliticsAskTest.tapTab(StandIn.startApp(), "Ask whom")).setup().get();
        TextView object = form.findViewById(R.id.tv_asking_politics_object_name);
        // A category 43 tab opens the form with no author chosen.
        assertEquals("", object.getText().toString());

        object.performClick();
        // The recorded intent for a result is kept, so the result can later be matched back to
        // this request.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PoliticsMediaNumberPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        PoliticsMediaNumberPickActivity picker = Robolectric.buildActivity(PoliticsMediaNumberPickActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.base_refresh_list);
        // the first group ("Offices") is listed
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("Roads office", rowTitle(list, 0));

        EditText search = picker.findViewById(R.id.searchText);
        // another group's tab (titles cut to six characters) lists its authors and drops the typed text
        search.setText("Roads");
        // Group tab titles are cut to six characters, so "Districts" and "Offices" show as
        // "Distri" and "Office".
        StandIn.withText(picker.findViewById(R.id.table), "Distri").performClick();
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 1 && rowTitle(list, 0).equals("North district")));
        // Switching groups cleared the "Roads" text typed before.
        assertEquals("", search.getText().toString());
        StandIn.withText(picker.findViewById(R.id.table), "Office").performClick();
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 2));

        search.setText("Lighting");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("Lighting", server.last("api/politics/authors").query.get("username_by_like"));
        // The search request carries both the name pattern and the current group's tag.
        assertEquals("T1", server.last("api/politics/authors").query.get("tag_id"));
        list.getChildAt(0).performClick();
        // Tapping a row finishes the picker with `RESULT_OK`.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not pass a finished activity's result back to the one that started it;
        // `receiveResult` finds the request by its intent and delivers the picker's result intent.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Lighting office", object.getText().toString());

        PoliticsAskTest.logIn();
        ((EditText) form.findViewById(R.id.ed_asking_politics_title)).setText("Dark corner");
        ((EditText) form.findViewById(R.id.content)).setText("The lamp at the corner is out.");
        ((EditText) form.findViewById(R.id.b_name)).setText("Ann Reader");
        ((EditText) form.findViewById(R.id.b_phone)).setText("13800138000");
        ((TextView) form.findViewById(R.id.tv_location)).setText("Hill Street 2");
        form.findViewById(R.id.tv_sure_commit).performClick();
        assertTrue(StandIn.idleUntil(form::isFinishing));
        synchronized (server.state()) {
            JsonArray questions = server.state().getAsJsonObject("politics").getAsJsonArray("questions");
            // The question goes to the picked author, A2, instead of a fixed one.
            assertEquals("A2", questions.get(questions.size() - 1).getAsJsonObject().get("authorId").getAsString());
        }
    }
}
