/*
 * Runs the app through StandIn against a server started fresh for each test, and checks the home
 * screen. It covers the tab bar built from the configuration's navigate list, what tapping a tab
 * shows or starts, the update prompt driven by version fields in the configuration, the agreement
 * dialog shown on the first start only, the privacy page and the search box. setUp starts the
 * server before each test and tearDown stops it, so a test may edit configuration() before calling
 * StandIn.startApp. tabs and collect gather the tab buttons in layout order, and shownAfterTapping
 * taps one of them and reports which fragment became visible.
 */
package com.ixnevex.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.support.v4.app.Fragment;

import com.ixnevex.appfactory.dialog.UserAgreementDialog;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.ixnevex.appfactory.nav.SDKNavWrapper;
import com.pelrelia.nav2.AppHome21Style;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** S2-S4: the home screen with its tabs, the update prompt and the user-agreement popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
     * Tests add properties through this object before starting the app, relying on the server
     * answering the app's configuration request from this same state.
     */
    private JsonObject configuration() {
        return server.state().getAsJsonObject("configuration");
    }

    /**
     * Rebuilt on every call, so the list reflects the views as they are now; index 0 is the first
     * tab in layout order.
     */
    private static List<RadioButton> tabs(Activity home) {
        List<RadioButton> tabs = new ArrayList<>();
        collect(home.findViewById(R.id.homeTableGuideGroup), tabs);
        return tabs;
    }

    /**
     * Depth-first walk in child order: a RadioButton is taken without looking inside it, any other
     * ViewGroup is searched child by child, and every other view is skipped.
     */
    private static void collect(View view, List<RadioButton> tabs) {
        if (view instanceof RadioButton) {
            tabs.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    @Test
    public void homeShowsOneTabPerNavigateOfTheServersConfiguration() {
        JsonArray navigates = configuration().getAsJsonArray("navigate");
        // Renames the second entry, so the expected names below show that the tab text comes from
        // the server's configuration.
        navigates.get(1).getAsJsonObject().addProperty("name", "Radio");
        Activity home = StandIn.startApp();
        assertTrue(home instanceof AppHome21Style);
        // injected by the app's component: the home hands its fragments an injector
        assertNotNull(((AppHome21Style) home).supportFragmentInjector());
        List<String> names = new ArrayList<>();
        for (RadioButton tab : tabs(home)) {
            names.add(tab.getText().toString());
        }
        // Six tabs in the configuration's order; "Radio" sits at index 1 only because of the
        // rename above.
        assertEquals(Arrays.asList("News", "Radio", "Tip-off", "Ask", "Me", "Live"), names);
        // The first tab starts checked without being tapped.
        assertTrue(tabs(home).get(0).isChecked());
        // the configuration names this app's own version: no update prompt
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a tab shows the screen of its category: "Me" (13) the user centre, "Live" (44) the live SDK's
        // rooms in the SDK page wrapper
        assertTrue(shownAfterTapping(home, 4) instanceof NewUserCenterHomeFragment);
        // Unlike the tip-off tab, a tab that swaps the shown fragment stays checked after the tap.
        assertTrue(tabs(home).get(4).isChecked());
        assertTrue(shownAfterTapping(home, 5) instanceof SDKNavWrapper);
        // StandIn.fragment searches the child managers too, which is needed because the room list
        // sits inside the SDK wrapper fragment rather than at the top level.
        HqyLiveRoomListFragment live = StandIn.fragment(home, HqyLiveRoomListFragment.class);
        android.support.v7.widget.RecyclerView rooms = live.getView().findViewById(R.id.hqyLiveRoomList);
        // the seed's rooms, from the server the test started after the Application
        assertTrue(StandIn.idleUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 3));
    }

    /**
     * Native graphics give the decoded bitmaps real pixels; centre compares those pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTabWithoutIconUrlsShowsTheDefaultTabIconsCheckedOrNot() {
        Activity home = StandIn.startApp();
        // Index 1 of getCompoundDrawables is the top drawable. Tab 0 is checked, so its icon must
        // match the checked default, while tab 1 must match the normal default.
        assertEquals(centre(home.getDrawable(R.drawable.default_navigate_checked)),
                centre(tabs(home).get(0).getCompoundDrawables()[1]));
        assertEquals(centre(home.getDrawable(R.drawable.default_navigate_normal)),
                centre(tabs(home).get(1).getCompoundDrawables()[1]));
    }

    /**
     * Compares drawables by the colour of their middle pixel. getCurrent resolves a state-list
     * drawable to the bitmap for its current state; for an 8x8 bitmap this reads pixel (4, 4). A
     * current drawable that is not a BitmapDrawable throws ClassCastException.
     */
    private static int centre(Drawable drawable) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Only top-level fragments are checked, and the last visible one in the manager's list wins.
     * The result is null if none is visible.
     */
    private static Fragment shownAfterTapping(Activity home, int tab) {
        tabs(home).get(tab).performClick();
        // The condition never holds, so this just runs the main looper for about 300 ms while the
        // tab switch settles.
        StandIn.idleUntil(() -> false, 300);
        Fragment shown = null;
        for (Fragment fragment : ((AppHome21Style) home).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tipOffTabOpensTheTipOffScreenAndStaysUnchecked() {
        Activity home = StandIn.startApp();
        RadioButton tipOff = tabs(home).get(2);
        // A down followed by an up at the same point is a tap; the view needs both events before
        // it registers a click.
        tipOff.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tipOff.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // getNextStartedActivity removes the recorded intent, and it returns null if the tap
        // started nothing.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BaoLiaoActivity.class.getName(), started.getComponent().getClassName());
        // The catalog id and title come from the tip-off entry of the configuration's navigate
        // list.
        assertEquals("3", started.getStringExtra("catalogId"));
        assertEquals("Tip-off", started.getStringExtra("title"));
        // This tab only starts another screen, so the checked tab stays where it was.
        assertFalse(tipOff.isChecked());
    }

    @Test
    public void aNewerVersionInTheConfigurationIsOfferedAndForcedWhenItSaysSo() {
        // A version newer than the app's own makes the home offer an update, with this message.
        configuration().addProperty("android_update_versio", "1.0.2");
        configuration().addProperty("android_update_message", "Faster lists");
        Activity home = StandIn.startApp();
        // Cancelling an update that is not forced leaves the home running.
        assertTrue(cancelUpdatePrompt());
        assertFalse(home.isFinishing());

        // The second start reads the same server state, so the version and message above still
        // apply; only the force flag is new, and now cancelling finishes the home.
        configuration().addProperty("android_update_force", 1);
        home = StandIn.startApp();
        assertTrue(cancelUpdatePrompt());
        assertTrue(home.isFinishing());
    }

    /** Taps the shown update prompt's cancel; tells whether a prompt was showing. */
    private static boolean cancelUpdatePrompt() {
        // Call this only when a prompt is expected: with no dialog at all, prompt is null and the
        // click below throws. The latest dialog can be one that was already dismissed, hence the
        // separate isShowing check.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        boolean showing = prompt != null && prompt.isShowing();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal and its handler run on the main looper before the caller checks
        // isFinishing.
        StandIn.idleUntil(() -> !prompt.isShowing());
        return showing;
    }

    @Test
    public void anOlderVersionInTheConfigurationIsNotOffered() {
        // An older version than the app's own shows no prompt at all.
        configuration().addProperty("android_update_versio", "1.0.0");
        StandIn.startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theUserAgreementShowsOnTheFirstStartOnly() {
        StandIn.startApp();
        // the text comes from the server after the home shows
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UserAgreementDialog));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Accepting the agreement records it, so later starts do not ask again.
        agreement.findViewById(R.id.tv_i_known).performClick();
        assertFalse(agreement.isShowing());

        StandIn.startApp();
        // The latest dialog is still the same, already dismissed instance, so the second start
        // created no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == agreement);
    }

    @Test
    public void thePrivacyPageOfTheUserCentreShowsTheServersText() {
        Activity home = StandIn.startApp();
        // Shows the Me tab so that its privacy entry is part of the layout.
        shownAfterTapping(home, 4);
        home.findViewById(R.id.user_center_privacy).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the started intent, so the page is built from that intent by
        // hand.
        Activity privacy = org.robolectric.Robolectric.buildActivity(
                com.ixnevex.appfactory.activity.user.UserPageActivity.class, page).setup().get();
        android.webkit.WebView web = privacy.findViewById(R.id.wb_user_agreement_content);
        // The text arrives from the server and is loaded with loadDataWithBaseURL once the
        // response reaches the main looper.
        assertTrue(StandIn.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertEquals("<p>We keep only the data the app needs to work.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theHomeOfASearchFrameOpensTheSearchScreen() {
        // With frame set to 6, the home still has six tabs and gains a search box that starts
        // SearchActivity.
        configuration().addProperty("frame", "6");
        Activity home = StandIn.startApp();
        assertEquals(6, tabs(home).size());
        home.findViewById(R.id.home_search_box).performClick();
        assertEquals(com.ixnevex.appfactory.activity.search.SearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
