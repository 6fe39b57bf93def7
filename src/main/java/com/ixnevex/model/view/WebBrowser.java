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

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebClient());
    }

    public static class WebClient extends WebViewClient {

        /**
         * Whether some app on the device can handle the intent.
         */
        public static boolean queryIntentActivities(Context context, Intent intent) {
            return !context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        }
    }
}
