/*
 * Fills WebActivity's progress bar, error layout and WebView fields by id and casts each to its
 * expected type. It also finds the retry view and sends its clicks to onViewClicked.
 * findRequiredView throws, using the given description, if an id is not in the layout.
 */
package net.zaldania.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import core.data.app.StringLookup;

import net.share_fly.free.R;

public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Holds the retry view that carries the click listener.
     */
    public View retryButton;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View view) {
        String desc = StringLookup.get("");
        target.mPb = Utils.castView(Utils.findRequiredView(view, R.id.m8, desc), R.id.m8, desc, ProgressBar.class);
        String desc2 = StringLookup.get("");
        target.mLlError = Utils.castView(Utils.findRequiredView(view, R.id.jk, desc2), R.id.jk, desc2, LinearLayout.class);
        String desc3 = StringLookup.get("");
        target.wvContent = Utils.castView(Utils.findRequiredView(view, R.id.sb, desc3), R.id.sb, desc3, WebView.class);
        View retry = Utils.findRequiredView(view, R.id.gw, StringLookup.get(""));
        this.retryButton = retry;
        // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap triggers one
        // reload.
        retry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
