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
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (!activity.hasError)
            activity.wvContent.setVisibility(View.VISIBLE);

    }


    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        super.onReceivedError(webView, i, s, s2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        activity.mLlError.setVisibility(View.VISIBLE);
        activity.wvContent.setVisibility(View.INVISIBLE);
        activity.hasError = true;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        activity.mLlError.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (!webResourceRequest.isForMainFrame())
            return;

        activity.mLlError.setVisibility(View.VISIBLE);
        activity.wvContent.setVisibility(View.INVISIBLE);
        activity.hasError = true;
    }
}
