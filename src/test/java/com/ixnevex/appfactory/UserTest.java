/*
 * Checks the user features around NewUserCenterHomeFragment against the server started for each
 * test: password login and its errors, pages that need a login, red envelopes and withdrawals,
 * comments, avatar upload, logout and the envelope popup, plus the WeChat callback activities.
 * userCentre hosts the fragment in a plain AppCompatActivity, logIn saves a UserInfo that holds
 * only an id, and text reads a TextView; PayTest uses these three too. setUp logs out first, so
 * each test starts without a user unless it calls logIn.
 */
package com.ixnevex.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.appfactory.activity.user.UserPageActivity;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.server.StandInServer;

/** U1-U3, U5: login and logout, red envelopes, withdrawal records, my comments, avatar; WeChat's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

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

    /** The "Me" tab, as the home screen shows it. */
    static AppCompatActivity userCentre() {
        // commitNow attaches the fragment synchronously, so its views exist when this method
        // returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewUserCenterHomeFragment()).commitNow();
        return host;
    }

    /**
     * Logs in locally, with no server call; only the user id is set.
     */
    static void logIn(String userid) {
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and fails the test unless it is for the login screen.
     */
    private LoginByPasswordActivity openLogin(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginByPasswordActivity.class, intent).setup().get();
    }

    private void submit(LoginByPasswordActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void logInFromTheUserCentreWithAWrongThenTheRightPassword() {
        AppCompatActivity centre = userCentre();
        assertEquals("Not logged in", text(centre, R.id.user_center_name));
        centre.findViewById(R.id.user_center_login).performClick();
        LoginByPasswordActivity login = openLogin(centre);

        submit(login, "reader", "wrong");
        // The error text appears only after the server has answered.
        assertTrue(StandIn.idleUntil(() -> !text(login, R.id.login_error).isEmpty()));
        assertEquals("Wrong user name or password", text(login, R.id.login_error));
        assertTrue(!UserInfo.isLogin(login));

        submit(login, "reader", "secret");
        // The login screen finishes itself on success.
        assertTrue(StandIn.idleUntil(login::isFinishing));
        assertEquals("1001", UserInfo.getUserInfo(login).getUserid());
        // Calls onResume by hand so the fragment reads the user that has just been saved; the host
        // activity is not resumed again.
        centre.getSupportFragmentManager().getFragments().get(0).onResume();
        assertEquals("Reader", text(centre, R.id.user_center_name));
        assertEquals("Log out", text(centre, R.id.user_center_login));
    }

    @Test
    public void aLoginSignedWithAnotherKeyIsRefused() {
        // Keeps the real signing key so that finally can restore it for later tests.
        String sign = DataInvokeUtil.Sign;
        DataInvokeUtil.Sign = "not-the-app-key";
        try {
            AppCompatActivity centre = userCentre();
            centre.findViewById(R.id.user_center_login).performClick();
            LoginByPasswordActivity login = openLogin(centre);
            submit(login, "reader", "secret");
            assertTrue(StandIn.idleUntil(() -> !text(login, R.id.login_error).isEmpty()));
            assertEquals("Bad signature", text(login, R.id.login_error));
            // A sign parameter is still sent, 32 characters long, so the refusal comes from the
            // server checking the signature.
            assertEquals(32, server.last("api/user/login").query.get("sign").length());
        } finally {
            DataInvokeUtil.Sign = sign;
        }
    }

    @Test
    public void pagesThatNeedAUserOpenTheLoginScreen() {
        AppCompatActivity centre = userCentre();
        // Without a user, the tap opens the login screen instead of the page.
        centre.findViewById(R.id.user_center_red_envelopes).performClick();
        openLogin(centre);
        logIn("1001");
        centre.findViewById(R.id.user_center_red_envelopes).performClick();
        assertEquals(MyRedEnvelopeActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void claimAnEnvelopeOnARowAndSeeItAmongTheReceived() {
        logIn("1001");
        // status_wait set to true opens the activity on the list of envelopes still to claim,
        // which holds two rows here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRedEnvelopeActivity.class).putExtra("status_wait", true);
        MyRedEnvelopeActivity activity = Robolectric.buildActivity(MyRedEnvelopeActivity.class, intent).setup().get();
        // A one-element array, so the lambdas below see the list after it is reassigned on each
        // tab switch.
        RecyclerView[] list = {visibleList(activity)};
        assertTrue(StandIn.idleUntil(() -> list[0].getChildCount() == 2));
        View row = list[0].getChildAt(0);
        assertEquals("Welcome gift", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Claiming changes the row's state text, and the server records status 1 for R1.
        row.findViewById(R.id.tv_red_envelope_state).performClick();
        TextView state = row.findViewById(R.id.tv_red_envelope_state);
        assertTrue(StandIn.idleUntil(() -> state.getText().toString().equals("已领取")));
        assertEquals(1, envelope("R1").get("status").getAsInt());
        // the same holder, recycled for the other envelope still to claim, offers the claim again
        ((RecyclerView.Adapter) list[0].getAdapter()).bindViewHolder(list[0].getChildViewHolder(row), 1);
        assertEquals("Reading prize", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Claim", state.getText().toString());
        assertTrue(state.isClickable());

        // Switching tab shows another fragment; visibleList takes the one that is not hidden.
        activity.findViewById(R.id.red_envelope_tab_received).performClick();
        list[0] = visibleList(activity);
        assertTrue(StandIn.idleUntil(() -> list[0].getChildCount() == 2));
        assertEquals("Welcome gift", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.red_envelope_tab_withdrawals).performClick();
        list[0] = visibleList(activity);
        assertTrue(StandIn.idleUntil(() -> list[0].getChildCount() == 2));
        // The first withdrawal row is paid out.
        assertEquals("Paid out", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    /**
     * Searches the server's envelopes by red_code while holding the state's lock; returns null
     * when no envelope has that code.
     */
    private com.google.gson.JsonObject envelope(String code) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().getAsJsonArray("red_envelopes")) {
                if (e.getAsJsonObject().get("red_code").getAsString().equals(code)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Returns the refresh list of the first fragment that is not hidden, which relies on the tabs
     * hiding each other's fragments rather than removing them; null if all are hidden.
     */
    private static RecyclerView visibleList(MyRedEnvelopeActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView().findViewById(R.id.base_refresh_list);
            }
        }
        return null;
    }

    @Test
    public void myCommentsFromTheUserCentre() {
        logIn("1001");
        AppCompatActivity centre = userCentre();
        centre.findViewById(R.id.user_center_comments).performClick();
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.mCommentListView);
        // Waits until more than two rows have been laid out; the first is the user's comment,
        // titled with its article.
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() > 2));
        assertEquals("Again?", ((TextView) list.getChildAt(0).findViewById(R.id.user_comment_content)).getText().toString());
        assertEquals("Weather: rain all week", ((TextView) list.getChildAt(0).findViewById(R.id.user_comment_title)).getText().toString());
    }

    @Test
    public void aPickedImageBecomesTheAvatar() {
        logIn("1001");
        AppCompatActivity centre = userCentre();
        centre.findViewById(R.id.user_center_avatar).performClick();
        // The avatar tap starts a picker for a result; the test answers that request itself.
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is enough for the app to read and upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/1");
        // Makes reading the URI through the resolver return the PNG bytes.
        shadowOf(centre.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(StandIn.idleUntil(() -> UserInfo.getUserInfo(centre).getAvatar() != null));
        // The saved avatar path lies in the user's folder on the server.
        assertTrue(UserInfo.getUserInfo(centre).getAvatar().startsWith("avatars/1001/"));
        // The uploaded form field names a file ending in header.jpg, whatever the picked file was
        // called.
        assertTrue(server.last("api/user/avatar").form.get("avatar").endsWith("header.jpg"));
    }

    @Test
    public void logOutFromTheUserCentreThroughTheExitSheet() {
        logIn("1001");
        AppCompatActivity centre = userCentre();
        centre.findViewById(R.id.user_center_login).performClick();
        // With a user logged in, the login button opens an exit sheet rather than the login
        // screen.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_sure_exit).performClick();
        assertTrue(!UserInfo.isLogin(centre));
        assertTrue(!sheet.isShowing());
        assertEquals("Not logged in", text(centre, R.id.user_center_name));
    }

    @Test
    public void redEnvelopesToClaimPopUpAndAreAllClaimedAtOnce() {
        logIn("1001");
        // Building the centre with a user logged in makes it fetch the unclaimed envelopes and pop
        // up the dialog.
        userCentre();
        assertTrue(StandIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.ixnevex.appfactory.dialog.RedEnvelopeDialog));
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Welcome gift", ((TextView) popup.findViewById(R.id.red_envelop_area_1)
                .findViewById(R.id.tv_red_envelope_title)).getText().toString());
        // One tap claims every envelope, so each one in the state ends with status 1.
        popup.findViewById(R.id.tv_get_all_red_envelope).performClick();
        assertTrue(StandIn.idleUntil(() -> !popup.isShowing()));
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("red_envelopes")) {
            assertEquals(1, e.getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void weChatsCallbacksToTheAppsPackageOpenItsEntryActivities() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package must equal the build's application id, since the callback class names below
        // are built from it.
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        for (String callback : new String[]{".wxapi.WXEntryActivity", ".wxapi.WXPayEntryActivity"}) {
            Intent intent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + callback);
            // Resolves through the app's manifest; an undeclared activity gives null, and the next
            // line fails.
            android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            assertEquals(app.getPackageName() + callback, resolved.activityInfo.name);
            // Each resolved callback activity is built and set up with the same intent.
            Activity opened = Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // no WeChat app answers here: the callback closes with no result
            assertTrue(opened.isFinishing());
        }
    }
}
