/*
 * Checks paying against the server started for each test: a tip through GiveMoneyDialog, paid
 * article content fetched with PayHttpUtil, and the membership line in the user centre. setUp also
 * logs out, so each test starts without a user, and tests that need one call UserTest.logIn. The
 * server answers every payment as unpaid, so the tip test expects a false callback, a "Not paid"
 * toast and an unpaid order in the server's state.
 */
package com.ixnevex.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.pay.GiveMoneyDialog;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.PayHttpUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** U4: tip an article, paid content, membership; payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Starts every test logged out, so a user saved by another test does not carry over.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTipThatIsNotPaidGetsTheUnpaidAnswer() throws Exception {
        UserTest.logIn("1001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArticleItem article = ArticleItem.parse(new JSONObject("{\"id\":1101,\"title\":\"Bridge\",\"cps_id\":\"tip\"}"));
        GiveMoneyDialog dialog = new GiveMoneyDialog(host, article);
        // A one-element array lets the lambda store the result; null means the callback has not
        // run yet.
        Boolean[] tipped = {null};
        dialog.setGivenMoneyStatus(ok -> tipped[0] = ok);
        dialog.show();
        RecyclerView prices = dialog.findViewById(R.id.moneyList);
        // The prices are loaded from the server after the dialog shows; the seed gives two, the
        // first of ￥1.
        assertTrue(StandIn.idleUntil(() -> prices.getChildCount() == 2));
        assertEquals("￥1", ((TextView) prices.getChildAt(0).findViewById(R.id.moneyNum)).getText().toString());

        // Tapping a price opens the payment dialog with the same amount.
        prices.getChildAt(0).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥1", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        pay.findViewById(R.id.pay_wechat).performClick();
        assertTrue(StandIn.idleUntil(() -> tipped[0] != null));
        assertEquals(Boolean.FALSE, tipped[0]);
        assertEquals("Not paid", ShadowToast.getTextOfLatestToast());
        JsonArray orders = server.state().getAsJsonArray("orders");
        // The last order in the state is the one this payment just created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("tip-1", order.get("goods_id").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    @Test
    public void paidContentComesOnlyForAPurchase() {
        PaidMetas[] content = {null};
        // The first argument is empty; the second and third are the article id and the user id,
        // matched against the purchases added below.
        PayHttpUtil.getPayArticleContent("", "1101", "1001", meta -> content[0] = meta, (paid, meta) -> {
        });
        // Waits until the request has reached the server.
        assertTrue(StandIn.idleUntil(() -> server.last("api/pay/content") != null));
        long settled = System.currentTimeMillis() + 500;
        // Then waits half a second more, so that a late success callback would have landed before
        // the assertion that none came.
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
        assertNull(content[0]);

        // Holds the state object's lock while adding the purchase, the same lock UserTest's
        // envelope lookup takes.
        synchronized (server.state()) {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("user_id", "1001");
            purchase.addProperty("id", "1101");
            server.state().getAsJsonArray("purchases").add(purchase);
        }
        // The same request after the purchase now yields the content.
        PayHttpUtil.getPayArticleContent("", "1101", "1001", meta -> content[0] = meta, (paid, meta) -> {
        });
        assertTrue(StandIn.idleUntil(() -> content[0] != null));
        assertEquals("<p>The whole story of the bridge.</p>", content[0].getContent());
    }

    @Test
    public void theUserCentreShowsTheMembership() {
        // The membership is added before logging in, so the user centre finds it on its first
        // load.
        synchronized (server.state()) {
            JsonObject member = new JsonObject();
            member.addProperty("user_id", "1001");
            member.addProperty("is_vip", true);
            member.addProperty("vip_time", 4118000000000L);
            server.state().getAsJsonArray("members").add(member);
        }
        UserTest.logIn("1001");
        AppCompatActivity centre = UserTest.userCentre();
        // Only the prefix is checked, so the rest of the formatting is left free.
        assertTrue(StandIn.idleUntil(() -> UserTest.text(centre, R.id.user_center_vip).startsWith("VIP until 2100-06")));
    }
}
