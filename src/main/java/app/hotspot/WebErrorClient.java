/*
 * Web view client that swaps the page for the activity's error layout when a main-frame load
 * fails. Both error callbacks set hasError on the activity, and onPageFinished reveals the content
 * only while hasError is false.
 */
package app.hotspot;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.zaldania.activity.WebActivity;

public class WebErrorClient extends WebViewClient {
    public final WebActivity activity;

    public WebErrorClient(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link inside the same web view and returns true, so no other app handles the
        // navigation.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.hasError)
            activity.wvContent.setVisibility(View.VISIBLE);

    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On M and later the request-based overload below reports errors, so this older callback
        // does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        activity.mLlError.setVisibility(View.VISIBLE);
        activity.wvContent.setVisibility(View.INVISIBLE);
        activity.hasError = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Hides the error layout at the start of each load; the content view stays as it was until
        // onPageFinished.
        activity.mLlError.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources such as images are ignored; only the page itself brings up the
        // error layout.
        if (!request.isForMainFrame())
            return;

        activity.mLlError.setVisibility(View.VISIBLE);
        activity.wvContent.setVisibility(View.INVISIBLE);
        activity.hasError = true;
    }
}
