/*
 * A dialog that shows the price and, on a channel pick, runs two steps in order: createOrder on
 * the server returns an order number and price in its data object, then BCPay's reqPaymentAsync
 * pays that order on the same channel. Success goes to paid() and every failure to failed(). Both
 * close the dialog and report to the optional BuyStatusListener.
 */
package com.ixnevex.newsmodule.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.utils.RxUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.beecloud.BCPay;

/**
 * Pays for the goods chosen on an item (articleItem's goodsID at its price): the server makes the
 * order, the payment service (WeChat or Alipay) pays it. A successful payment opens the item's
 * paid content for refreshListener, when there is one.
 */
public class PayDialog extends Dialog {

    private final ArticleItem articleItem;
    private final String uid;
    private final String source;
    private final PayContentResultRefreshListener refreshListener;
    private BuyStatusListener buyStatusListener;

    public PayDialog(Context context, ArticleItem articleItem, String uid, String source,
                     PayContentResultRefreshListener refreshListener) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.pay_dialog);
        this.articleItem = articleItem;
        this.uid = uid;
        this.source = source;
        this.refreshListener = refreshListener;
        ((TextView) findViewById(R.id.pay_amount)).setText("￥" + articleItem.getPrice());
        findViewById(R.id.pay_close).setOnClickListener(v -> dismiss());
        // The two buttons pass the channel codes that both the order request and BCPay receive, so
        // the server and the payment service must both know them.
        findViewById(R.id.pay_wechat).setOnClickListener(v -> pay("WX_APP"));
        findViewById(R.id.pay_alipay).setOnClickListener(v -> pay("ALI_APP"));
    }

    /**
     * What the order says it is for: the item, why it is paid (e.g. a tip) and the payer's avatar.
     */
    public static String sourceJSONString(ArticleItem articleItem, String tag, String avatar) {
        // If a put throws, the error is only printed and the fields put so far are still returned
        // as the string.
        JSONObject json = new JSONObject();
        try {
            json.put("id", articleItem.getId());
            json.put("title", articleItem.getTitle());
            json.put("tag", tag);
            json.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void setBuyStatusListener(BuyStatusListener buyStatusListener) {
        this.buyStatusListener = buyStatusListener;
    }

    public void showPayMethodLayout() {
        findViewById(R.id.pay_method_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Only a reply with state true and a data object moves on to payment, so the amount charged is
     * the price the server returns, not the item's.
     */
    private void pay(String channel) {
        Map<String, String> order = new HashMap<>();
        order.put("user_id", uid);
        order.put("goods_id", articleItem.getGoodsID());
        order.put("price", articleItem.getPrice());
        order.put("source", source);
        order.put("channel", channel);
        DataInvokeUtil.getLanmeLorApi().createOrder(order)
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(reply -> {
                    JSONObject data = reply.optJSONObject("data");
                    if (!reply.optBoolean("state") || data == null) {
                        failed(getContext().getString(R.string.pay_failed));
                        return;
                    }
                    BCPay.getInstance().reqPaymentAsync(channel, data.optString("order_no"), data.optString("price"),
                            (result, errMsg) -> {
                                // Any result other than RESULT_SUCCESS shows pay_unpaid rather
                                // than pay_failed, so an unpaid order reads differently from a
                                // refused or failed order request.
                                if (BCPay.RESULT_SUCCESS.equals(result)) {
                                    paid();
                                } else {
                                    failed(getContext().getString(R.string.pay_unpaid));
                                }
                            });
                }, e -> failed(getContext().getString(R.string.pay_failed)));
    }

    /**
     * The dialog closes before the listeners hear of it. The paid content is then fetched by the
     * item's id and uid and reaches refreshListener through the PaidContentListener argument; the
     * PaidResult argument is left empty.
     */
    private void paid() {
        dismiss();
        if (buyStatusListener != null) {
            buyStatusListener.onBuySuccess();
        }
        if (refreshListener != null) {
            PayHttpUtil.getPayArticleContent("", String.valueOf(articleItem.getId()), uid,
                    refreshListener::refreshNewPayResultContent, (ok, meta) -> {
                    });
        }
    }

    /**
     * One exit for all three failures: a refused order, a network error on the order request and
     * an unpaid payment.
     */
    private void failed(String message) {
        ToastUtil.showCustomView(getContext(), message);
        dismiss();
        if (buyStatusListener != null) {
            buyStatusListener.onBuyFail();
        }
    }
}
