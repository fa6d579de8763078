/*
 * Robolectric test of WebActivity. The page at the extra URL must be loaded, and the progress bar
 * must follow the chrome client and hide at 100. Only a main-frame error may replace the page with
 * the error layout. Retry must reload, and a finished load must show the page again. Back must
 * walk web history before finishing.
 */
package net.zaldania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import java.lang.reflect.Proxy;
import net.share_fly.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void loadsShowsProgressAndErrorRetriesAndWalksBack() {
        String url = "http://127.0.0.1:8080/policy.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.extraUrl, url)).setup().get();
        ShadowWebView page = shadowOf(web.wvContent);
        // The shadow records the last URL passed to loadUrl, so this checks the extra was used.
        assertEquals(url, page.getLastLoadedUrl());

        page.getWebChromeClient().onProgressChanged(web.wvContent, 40);
        assertEquals(40, web.mPb.getProgress());
        assertEquals(View.VISIBLE, web.mPb.getVisibility());
        page.getWebChromeClient().onProgressChanged(web.wvContent, 100);
        assertEquals(View.GONE, web.mPb.getVisibility());

        // A hand-built host-lookup error with a description, as a failed name lookup would report.
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        };
        // an image of the page that fails leaves the page shown
        page.getWebViewClient().onReceivedError(web.wvContent, request(url, false), error);
        assertFalse(web.hasError);
        assertEquals(View.VISIBLE, web.wvContent.getVisibility());

        page.getWebViewClient().onReceivedError(web.wvContent, request(url, true), error);
        assertEquals(View.VISIBLE, web.mLlError.getVisibility());
        // The page is made INVISIBLE, not GONE, while the error layout shows.
        assertEquals(View.INVISIBLE, web.wvContent.getVisibility());
        assertTrue(web.hasError);

        Ui.click(web.findViewById(R.id.gw));
        // Retry reloads once and clears the error flag at once, before the reload has finished.
        assertEquals(1, page.getReloadInvocations());
        assertFalse(web.hasError);
        page.getWebViewClient().onPageStarted(web.wvContent, url, null);
        // A page start followed by a finish is what hides the error layout and shows the content
        // again.
        page.getWebViewClient().onPageFinished(web.wvContent, url);
        assertEquals(View.GONE, web.mLlError.getVisibility());
        assertEquals(View.VISIBLE, web.wvContent.getVisibility());

        // With history, Back steps back inside the WebView and keeps the activity; without
        // history, it finishes.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /**
     * Builds a WebResourceRequest as a dynamic proxy. Every method returning boolean,
     * isForMainFrame among them, answers mainFrame. Every other method answers the parsed URL,
     * which is what getUrl must give.
     */
    WebResourceRequest request(String url, boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) mainFrame : Uri.parse(url));
    }
}
