/*
 * Shows one web page inside a WebView. The title and URL come from the two intent extras declared
 * below. The WebView gets an error client and a progress client, both built from this activity.
 * Back and the toolbar's up arrow walk the WebView history before leaving, and the retry click
 * reloads the page and clears hasError. The lifecycle callbacks pass pause and resume on to the
 * WebView and destroy it with the activity.
 */
package net.zaldania.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.data.app.StringLookup;

import app.hotspot.WebErrorClient;
import app.hotspot.WebProgressClient;

import net.share_fly.free.R;

public class WebActivity extends AppCompatActivity {
    /**
     * Callers must put the title and URL under these keys, since onCreate reads the extras by
     * them.
     */
    public static final String extraTitle = StringLookup.get("");
    public static final String extraUrl = StringLookup.get("");
    public static final String tag = WebActivity.class.getSimpleName();
    /**
     * Cleared on retry. Nothing in this class sets it to true.
     */
    public boolean hasError;
    @BindView(R.id.jk)
    public LinearLayout mLlError;
    @BindView(R.id.m8)
    public ProgressBar mPb;
    @BindView(R.id.sb)
    public WebView wvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ag);

        // Must follow setContentView because the generated binding looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        String title = getIntent().getStringExtra(extraTitle);
        String url = getIntent().getStringExtra(extraUrl);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebErrorClient webErrorClient = new WebErrorClient(this);
        wvContent.setWebViewClient(webErrorClient);
        WebProgressClient webProgressClient = new WebProgressClient(this);
        wvContent.setWebChromeClient(webProgressClient);
        wvContent.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Uses the page history first, so Back leaves the activity only when there is no earlier
        // page.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        wvContent.clearCache(true);
        wvContent.removeAllViews();
        wvContent.destroy();
        // Nulling the field makes the null checks in onPause and onResume skip the destroyed
        // WebView.
        wvContent = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed, so it also steps back through the page history
            // first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wvContent != null) {
            wvContent.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvContent != null) {
            wvContent.onResume();
        }
    }

    /**
     * Wired to the retry view by WebActivity_ViewBinding.
     */
    @OnClick
    public void onViewClicked() {
        wvContent.reload();
        hasError = false;
    }
}
