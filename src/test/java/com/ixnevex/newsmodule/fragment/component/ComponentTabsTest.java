package com.ixnevex.newsmodule.fragment.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** N4/N2: a page of components whose tab component switches the list below it, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTabsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // the News navigate gets a second-level tab of catalog type 3 (a page of components)
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(new JsonParser()
                .parse("{\"id\": \"15\", \"name\": \"Topics\", \"catid\": \"15\", \"category\": \"3\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTabSwitchesTheListBelowToItsCatalog() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        // the page's tabs, and under them the first tab's catalog
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Cup final goes to penalties") != null));
        assertEquals("151", server.last("api/content/list").param("id"));
        shown(decor, "Tennis").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Open: the seeds advance") != null));
        assertEquals("152", server.last("api/content/list").param("id"));
        assertNull(shown(decor, "Cup final goes to penalties"));
        // the tabs stay above the list
        assertTrue(shown(decor, "Football") != null);
    }
}
