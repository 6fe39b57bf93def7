/*
 * Exercises the JavaScript interface that WebViewPageActivity registers on its WebView by calling
 * the interface's Java methods directly, not from a script. bridgeOfPage builds the page on a URL
 * of the StandIn server and takes the interface object from the WebView's shadow under
 * WebViewPageActivity.JS_NAME. setUp loads the served configuration before any page is built, and
 * the signing test sets its secret on the static config before calling the bridge.
 */
package com.ixnevex.newsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.utils.MJavaScriptInterface;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import standin.server.StandInServer;

/** N4: the JavaScript bridge of a web page (WebViewPageActivity) opens a catalog and signs parameters. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        NewsListTest.loadConfiguration(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MJavaScriptInterface bridgeOfPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPageActivity.class)
                .putExtra("url", server.baseUrl() + "page.html").putExtra("title", "Page");
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webBrowser);
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface, so the
        // test holds the same object a page script would call.
        return (MJavaScriptInterface) shadowOf(web).getJavascriptInterface(WebViewPageActivity.JS_NAME);
    }

    @Test
    public void aPageOpensACatalogThroughTheBridge() {
        bridgeOfPage().openNavigate("World", "13", false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the catalog under "catalogs" and the Navigate under "navigate", both
        // with id 13; a NavigateActivity built from it must then list that catalog's two rows.
        assertEquals("13", ((CatalogItem) opened.getParcelableExtra("catalogs")).getCatid());
        assertEquals("13", ((Navigate) opened.getParcelableExtra("navigate")).id);
        NavigateActivity catalog = Robolectric.buildActivity(NavigateActivity.class, opened).setup().get();
        assertTrue(StandIn.idleUntil(() -> NewsListTest.rows(NewsListTest.list(catalog)) == 2));
    }

    @Test
    public void theBridgeSignsSortedParametersWithTheSecretLeavingOutTheSignature() throws Exception {
        // The expected signature input is every parameter except mfSign, sorted by key and joined
        // as key=value with "&", then "&" and the secret; here that gives "a=1&b=2&s3".
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret = "s3";
        String sign = bridgeOfPage().mfsign("{\"b\": \"2\", \"mfSign\": \"old\", \"a\": \"1\"}");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a=1&b=2&s3".getBytes(StandardCharsets.UTF_8));
        // Formatting the positive BigInteger with %032X writes the 16-byte MD5 as 32 zero-padded
        // uppercase hex digits, which is the form the bridge must return.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
    }
}
