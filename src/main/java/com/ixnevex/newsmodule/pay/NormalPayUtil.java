package com.ixnevex.newsmodule.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The pay views of a paid article or audio: shown with the price while it is not bought, hidden
 * once it is. Buying goes through the payment service, which is not part of this app.
 */
public class NormalPayUtil {

    private final Activity activity;
    private final Others others;

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener paidContentListener, boolean isAudio) {
        this(activity, catalogItem, others, paidContentListener, isAudio, null);
    }

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener paidContentListener, boolean isAudio,
                         PayContentResultRefreshListener refreshListener) {
        this.activity = activity;
        this.others = others;
    }

    /** The article is to be paid for: its pay views show, with its price ("price" of the item) and operation. */
    public void judgeShowPayView(ArticleItem articleItem) {
        String price = articleItem.orginDataObject == null ? "" : articleItem.orginDataObject.optString("price");
        show(others.payView(), View.VISIBLE);
        show(others.paidView(), View.GONE);
        others.openView().setText(others.operation() + " " + price);
    }

    /** Nothing (more) to pay: the pay views go. */
    public void showPaidView() {
        show(others.payView(), View.GONE);
        show(others.paidView(), View.VISIBLE);
    }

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
