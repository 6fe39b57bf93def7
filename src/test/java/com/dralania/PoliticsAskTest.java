/*
 * Tests the question form opened from the home tab "Ask", and provides static helpers that other
 * tests share. `logIn` saves a fixed user, `tapTab` finds a home tab by its text and taps it with
 * touch events, and `openAskTab` combines `tapTab` with building the form from the intent it
 * returns. `setUp` fixes the device location through `BaiduLocationUtils`, so the form's location
 * field reads "River Road 1"; `tearDown` clears it. The single test steps through a guest submit,
 * a missing title and a bad phone number, then a valid submit. It checks the stored question and
 * that the question appears in "My questions".
 */
package com.dralania;

import android.support.v4.app.FragmentActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.controller.MyPoliticsListController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.dralania.activity.NeedToAskingPoliticsActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** P2: ask a question from the app's home tab "Ask" (type 40). */
@RunWith(RobolectricTestRunner.class)
public class PoliticsAskTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // Must run before the form opens, since the form fills its location field from the device
        // location.
        BaiduLocationUtils.setDeviceLocation(new BaiduLocationUtils.BaiduLocationModel(new Address("River Road 1"), "0", "0"));
    }

    @After
    public void tearDown() {
        BaiduLocationUtils.setDeviceLocation(null);
        server.stop();
    }

    /**
     * Saves user 1001 on the application, where it stays until a later `loginOut`; other test
     * classes call this to act as the same reader.
     */
    static void logIn() {
        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setNickname("Reader");
        user.setAvatar("");
        user.setRealName("Ann Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    /** The home screen's tab named name, tapped as a finger does; the screen it opens. */
    static Intent tapTab(Activity home, String name) {
        // The search starts at the home tab group; if no tab has the name, `tab` returns null and
        // the touch below fails.
        RadioButton tab = tab(home.findViewById(com.ixnevex.appfactory.R.id.homeTableGuideGroup), name);
        // A touch down and up is sent instead of `performClick`, so that the tab's own touch
        // handling runs.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Returns null if the tap started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first `RadioButton` whose text equals the name.
     */
    private static RadioButton tab(View view, String name) {
        if (view instanceof RadioButton && ((RadioButton) view).getText().toString().equals(name)) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = tab(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The form as the app's "Ask" tab (type 40) opens it. */
    static AppCompatActivity openAskTab() {
        Intent intent = tapTab(StandIn.startApp(), "Ask");
        // `setup` takes the form through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
    }

    private static void type(AppCompatActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void askAQuestionAfterLoggingInAndAnEmptyTitleIsRefused() {
        AppCompatActivity form = openAskTab();
        TextView location = form.findViewById(R.id.tv_location);
        assertTrue(StandIn.idleUntil(() -> location.getText().toString().equals("River Road 1")));
        assertEquals("Ask", ((TextView) form.findViewById(R.id.tv_asking_politics_object_name)).getText().toString());

        // A guest's submit starts the login screen instead of sending.
        form.findViewById(R.id.tv_sure_commit).performClick();
        assertEquals(LoginByPasswordActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        logIn();
        type(form, R.id.content, "The 12 bus is late every day.");
        type(form, R.id.b_name, "Ann Reader");
        type(form, R.id.b_phone, "13800138000");
        form.findViewById(R.id.tv_sure_commit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        // The counter shows the content length: "The 12 bus is late every day." has 29 characters,
        // against a limit of 1000.
        assertEquals("29/1000", ((TextView) form.findViewById(R.id.tv_content_number)).getText().toString());

        type(form, R.id.ed_asking_politics_title, "Late buses");
        type(form, R.id.b_phone, "12345");
        form.findViewById(R.id.tv_sure_commit).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server; there is still no request to
        // `api/politics/add`.
        assertNull(server.last("api/politics/add"));

        type(form, R.id.b_phone, "13800138000");
        form.findViewById(R.id.tv_sure_commit).performClick();
        // A successful send finishes the form, so the test waits for that before reading the
        // toast.
        assertTrue(StandIn.idleUntil(form::isFinishing));
        assertEquals("Your question has been sent", ShadowToast.getTextOfLatestToast());
        JsonObject asked = lastQuestion();
        assertEquals("Late buses", asked.get("title").getAsString());
        assertEquals("River Road 1", asked.get("address").getAsString());
        assertEquals("4", asked.get("authorId").getAsString());
        assertEquals(1, asked.get("operationStatus").getAsInt());

        // the asker finds it in "my questions", opened as the component click opens it
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PoliticsListActivity.startActivity(start, "My questions", null, null, true, new MyPoliticsListController());
        PoliticsListActivity mine = Robolectric.buildActivity(PoliticsListActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The list is null until it is built, so that check comes before its titles are read.
        assertTrue(StandIn.idleUntil(() -> PoliticsListTest.list(mine) != null
                && PoliticsListTest.titles(PoliticsListTest.list(mine)).contains("Late buses")));
    }

    private JsonObject lastQuestion() {
        // The newest question is the last element of the state's array, read under the state lock.
        synchronized (server.state()) {
            JsonArray questions = server.state().getAsJsonObject("politics").getAsJsonArray("questions");
            return questions.get(questions.size() - 1).getAsJsonObject();
        }
    }
}
