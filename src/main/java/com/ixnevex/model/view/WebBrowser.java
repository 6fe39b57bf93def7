/*
 * A WebView that turns JavaScript on when created and installs its own WebClient, which loads
 * every followed link inside the same view.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: pages open inside it, with JavaScript on.
 */
public class WebBrowser extends WebView {

    public WebBrowser(Context context) {
        super(context);
        init();
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Field initialisers run right after super(...) returns and before init(), so setWebViewClient
     * never receives null.
     */
    private final WebClient webClient = new WebClient();

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(webClient);
    }

    /** area: news. The client that opens the view's pages. */
    public WebClient getWebBrowserClient() {
        return webClient;
    }

    // area: news
    /** A page's JavaScript bridge that waits for the result of an activity it started. */
    public interface IActivityOnResult4Js {
        /**
         * Called with an activity's result so that the page's bridge can react to it.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class WebClient extends WebViewClient {

        /** Opens the page in this view. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps navigation inside this view instead of
            // handing the link elsewhere.
            view.loadUrl(url);
            return true;
        }

        /**
         * Whether some app on the device can handle the intent.
         */
        public static boolean queryIntentActivities(Context context, Intent intent) {
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, as
            // startActivity would; an empty result gives false.
            return !context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        }
    }
}
