/*
 * Shows a server web page for a catalog in a full-size WebView kept inside this frame.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * The web page of a catalog of type 9 (H5), shown under a page's components instead of its list:
 * the catalog's page on the server (api/content/page?id=catid).
 */
public class FooterWebView extends FrameLayout {

    public ExpandableListView mCatalogContentItemListView;
    private final WebView webView;

    public FooterWebView(Context context) {
        super(context);
        webView = new WebView(context);
        // A plain WebViewClient keeps links that the page opens inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCatalogData(CatalogItem catalogItem, FragmentManager fragmentManager) {
        // Each call loads anew over the current page, and catalogItem must not be null. catid is
        // appended as it is, so catid 57 gives ServerURL followed by api/content/page?id=57.
        webView.loadUrl(DataInvokeUtil.ServerURL + "api/content/page?id=" + catalogItem.getCatid());
    }
}
