/*
 * Drives the pay views of one paid item through the Others the screen supplies. judgeShowPayView
 * shows the price and asks for content already bought, and a tap on the open view runs buy. A
 * successful purchase or arriving content calls showPaidView. refreshListener decides who fetches
 * the content after a purchase.
 */
package com.ixnevex.newsmodule.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.pelrelia.app.user.model.UserInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The pay views of a paid article or audio: shown with the price while it is not bought, hidden
 * once it is. The content the user bought comes to paidContentListener; the open view buys the item
 * (its "goods_id" at its "price") through PayDialog, after a login.
 */
public class NormalPayUtil {

    private final Activity activity;
    private final Others others;
    private final PaidContentListener paidContentListener;
    /**
     * May be null, and then onBuySuccess fetches the bought content itself; otherwise the listener
     * goes to PayDialog and no fetch is made here.
     */
    private final PayContentResultRefreshListener refreshListener;

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener paidContentListener, boolean isAudio) {
        this(activity, catalogItem, others, paidContentListener, isAudio, null);
    }

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener paidContentListener, boolean isAudio,
                         PayContentResultRefreshListener refreshListener) {
        this.activity = activity;
        this.others = others;
        this.paidContentListener = paidContentListener;
        this.refreshListener = refreshListener;
    }

    /**
     * The article is to be paid for: its pay views show, with its price ("price" of the item) and
     * operation, until the content the user bought arrives.
     */
    public void judgeShowPayView(ArticleItem articleItem) {
        // Empty when the item has no origin data; optString also gives "" when "price" is missing.
        String price = articleItem.orginDataObject == null ? "" : articleItem.orginDataObject.optString("price");
        show(others.payView(), View.VISIBLE);
        show(others.paidView(), View.GONE);
        // With operation "Buy" and price "3", the text is "Buy 3"; an empty price leaves "Buy "
        // with a trailing space.
        others.openView().setText(others.operation() + " " + price);
        others.openView().setOnClickListener(v -> buy(articleItem, price));
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        // Only a logged-in user asks for bought content. The callback shows the paid views
        // whatever paid and meta hold.
        if (userInfo.isLogin()) {
            PayHttpUtil.getPayArticleContent("", String.valueOf(articleItem.getId()), userInfo.getUserid(),
                    paidContentListener, (paid, meta) -> showPaidView());
        }
    }

    private void buy(ArticleItem articleItem, String price) {
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        // Without a login, the user is sent to log in and the purchase does not start, so another
        // tap is needed afterwards.
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(activity);
            return;
        }
        // The goods id and price are set on the item before the dialog is built from it.
        articleItem.setGoodsID(articleItem.orginDataObject == null ? "" : articleItem.orginDataObject.optString("goods_id"));
        articleItem.setPrice(price);
        PayDialog payDialog = new PayDialog(activity, articleItem, userInfo.getUserid(),
                PayDialog.sourceJSONString(articleItem, others.operation(), userInfo.getAvatar()), refreshListener);
        payDialog.setBuyStatusListener(new BuyStatusListener() {
            @Override
            public void onBuySuccess() {
                // The paid views show at once; the content fetch follows only when no
                // refreshListener was given.
                showPaidView();
                if (refreshListener == null) {
                    PayHttpUtil.getPayArticleContent("", String.valueOf(articleItem.getId()), userInfo.getUserid(),
                            paidContentListener, (paid, meta) -> {
                            });
                }
            }

            @Override
            public void onBuyFail() {
            }
        });
        payDialog.show();
        payDialog.showPayMethodLayout();
    }

    /** Nothing (more) to pay: the pay views go. */
    public void showPaidView() {
        show(others.payView(), View.GONE);
        show(others.paidView(), View.VISIBLE);
    }

    /**
     * A null list, or null views in it, are skipped.
     */
    private static void show(List<View> views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public interface Others {
        @NotNull
        TextView getVipPayView();

        @NotNull
        String operation();

        List<View> payView();

        List<View> paidView();

        @NotNull
        TextView openView();
    }
}
