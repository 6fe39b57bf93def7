/*
 * Checks tipping and paid reading on article 1101, opened from its home row against a local
 * server. openTipPrices waits for the tippers list and the tip dialog's price list. The payment
 * step is made to succeed through BCPay.setTestResult, and the result shows in the server's state:
 * its "orders" array and its record of list and order requests. Every test starts logged out, and
 * logIn saves a user with id 1001 only where a test needs one.
 */
package com.ixnevex.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowDialog;

import cn.beecloud.BCPay;
import standin.server.StandInServer;

/**
 * U4 from the app's start: an article whose cps_id names tip goods offers tipping and shows who
 * tipped; a paid article ("pay" 1) is bought for its whole story.
 */
@RunWith(RobolectricTestRunner.class)
public class TipTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Starts each test as a guest, whatever an earlier test saved.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The pay result is static, so it is cleared to keep it from reaching the next test.
        BCPay.setTestResult(null);
        server.stop();
    }

    /** The article 1101 as its row on the home screen opens it, the tippers shown; the tip dialog's prices. */
    private RecyclerView openTipPrices(ImageTextDetailActivity[] detail) {
        // The activity goes back through the one-element array, so a caller gets both it and the
        // price list.
        detail[0] = Robolectric.buildActivity(ImageTextDetailActivity.class, DetailTest.tapRowFromHome(1101)).setup().get();
        RecyclerView people = detail[0].findViewById(R.id.given_money_people);
        // One tipper row means the tippers request was answered.
        assertTrue(StandIn.idleUntil(() -> people.getChildCount() == 1));
        detail[0].findViewById(R.id.give_money_button).performClick();
        // The tip dialog is the latest dialog shown. Its two price rows appear only after its
        // goods load.
        RecyclerView prices = ShadowDialog.getLatestDialog().findViewById(R.id.moneyList);
        assertTrue(StandIn.idleUntil(() -> prices.getChildCount() == 2));
        return prices;
    }

    private int tipListRequests() {
        // Counts every request to the tippers list. Opening the article makes one, and the list is
        // asked for again after a paid tip.
        return (int) server.received().stream().filter(r -> r.path.equals("api/pay/tips")).count();
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        // The user id 1001 and this avatar path are what the order's source is expected to carry.
        user.setUserid("1001");
        user.setAvatar("avatars/1001.png");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPaidTipOrdersTheChosenGoodsAndListsTheTippersAgain() {
        logIn();
        BCPay.setTestResult(BCPay.RESULT_SUCCESS);
        RecyclerView prices = openTipPrices(new ImageTextDetailActivity[1]);
        // The second price row shows ￥5.
        assertEquals("￥5", ((TextView) prices.getChildAt(1).findViewById(R.id.moneyNum)).getText().toString());

        // Choosing a price opens a pay dialog showing the same amount.
        prices.getChildAt(1).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥5", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        pay.findViewById(R.id.pay_wechat).performClick();
        // A second tippers request marks the end of the payment flow, so the order is read only
        // after that.
        assertTrue(StandIn.idleUntil(() -> tipListRequests() == 2));
        JsonObject order;
        synchronized (server.state()) {
            JsonArray orders = server.state().getAsJsonArray("orders");
            // Reads the newest order under the lock the server uses while writing.
            order = orders.get(orders.size() - 1).getAsJsonObject();
        }
        assertEquals("tip-5", order.get("goods_id").getAsString());
        // The source is a JSON object stored as a string inside the order, so it is parsed a
        // second time.
        JsonObject source = JsonParser.parseString(order.get("source").getAsString()).getAsJsonObject();
        assertEquals("1101", source.get("id").getAsString());
        assertEquals("avatars/1001.png", source.get("avatar").getAsString());
    }

    @Test
    public void aGuestWhoPicksATipIsSentToLogInAndNothingIsOrdered() {
        ImageTextDetailActivity[] detail = new ImageTextDetailActivity[1];
        RecyclerView prices = openTipPrices(detail);
        Dialog tip = ShadowDialog.getLatestDialog();
        // As a guest, choosing a price closes the tip dialog and opens the login screen.
        prices.getChildAt(0).performClick();
        assertFalse(tip.isShowing());
        assertEquals(LoginByPasswordActivity.class.getName(),
                shadowOf(detail[0]).getNextStartedActivity().getComponent().getClassName());
        // The server holds no order request, so no order was placed.
        assertEquals(null, server.last("api/pay/order"));
    }

    @Test
    public void aGuestIsSentToLogInThenBuysTheWholeStory() {
        ImageTextDetailActivity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, DetailTest.tapRowFromHome(1101)).setup().get();
        View payViews = detail.findViewById(R.id.pay_see_more_layout);
        TextView buy = detail.findViewById(R.id.pay_how_much);
        // The paid article shows its buy section once its data loads. The button reads "Buy the
        // article 2".
        assertTrue(StandIn.idleUntil(() -> payViews.getVisibility() == View.VISIBLE));
        assertEquals("Buy the article 2", buy.getText().toString());
        // The first tap, made as a guest, goes only to the login screen.
        buy.performClick();
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // what the payment service tells the server once the user pays
        synchronized (server.state()) {
            // The purchase is recorded before paying, so the article data fetched after payment
            // comes back with the whole story.
            JsonObject purchase = new JsonObject();
            purchase.addProperty("user_id", "1001");
            purchase.addProperty("id", "1101");
            server.state().getAsJsonArray("purchases").add(purchase);
        }
        BCPay.setTestResult(BCPay.RESULT_SUCCESS);
        buy.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog asks ￥2, the price shown on the button.
        assertEquals("￥2", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        pay.findViewById(R.id.pay_wechat).performClick();
        TextView content = detail.findViewById(R.id.detail_content);
        // Waits for the full text, then expects the buy section hidden and an order for goods
        // article-1101.
        assertTrue(StandIn.idleUntil(() -> content.getText().toString().contains("The whole story of the bridge.")));
        assertEquals(View.GONE, payViews.getVisibility());
        assertEquals("article-1101", server.last("api/pay/order").param("goods_id"));
    }

    @Test
    public void aBuyerWhoOpensTheArticleAgainReadsTheWholeStory() {
        logIn();
        // A purchase recorded before the article opens stands for one bought earlier.
        synchronized (server.state()) {
            JsonObject purchase = new JsonObject();
            purchase.addProperty("user_id", "1001");
            purchase.addProperty("id", "1101");
            server.state().getAsJsonArray("purchases").add(purchase);
        }
        ImageTextDetailActivity detail = Robolectric.buildActivity(ImageTextDetailActivity.class, DetailTest.tapRowFromHome(1101)).setup().get();
        TextView content = detail.findViewById(R.id.detail_content);
        assertTrue(StandIn.idleUntil(() -> content.getText().toString().contains("The whole story of the bridge.")));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_see_more_layout).getVisibility());
        // The full text appears without any order being placed.
        assertEquals(null, server.last("api/pay/order"));
    }
}
