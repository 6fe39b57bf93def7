/*
 * Shows a web page in WebBrowser and lets the page's scripts call into the app through
 * MJavaScriptInterface. onCreate registers the interface, sets the title and loads the url, in
 * that order. The back key and backClicked step back through the page history before closing the
 * screen. Activity results are passed on to the interface, and onDestroy unregisters it before
 * destroying the view.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.MJavaScriptInterface;

/**
 * A web page (extras "url", "title") in the app's web view. The page talks to the app through
 * MJavaScriptInterface, registered as {@link #JS_NAME}; the back button goes back in the page
 * before it closes the screen.
 */
public class WebViewPageActivity extends BaseBackActivity {

    public static final String JS_NAME = "morefun";

    protected WebBrowser webBrowser;
    protected MJavaScriptInterface jsInterface;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web_view_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webBrowser = findViewById(R.id.webBrowser);
        jsInterface = new MJavaScriptInterface(this, webBrowser);
        // Registered before loadUrl, so scripts on the first page loaded can already find the
        // interface under JS_NAME.
        webBrowser.addJavascriptInterface(jsInterface, JS_NAME);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        // With a missing or empty url, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webBrowser.loadUrl(url);
        }
    }

    /** Back in the page while it has history, else the screen closes. */
    public void backClicked() {
        if (webBrowser.canGoBack()) {
            webBrowser.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as backClicked: it steps back in the page
        // history first.
        backClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to jsInterface after the base class has handled it, whatever
        // its request code.
        jsInterface.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The interface is removed and the view destroyed before super.onDestroy, while the view
        // is still usable.
        webBrowser.removeJavascriptInterface(JS_NAME);
        webBrowser.destroy();
        super.onDestroy();
    }
}
