package net.zaldania.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import common.sharing.app.StringLookup;

import net.share_fly.free.R;

public class WebActivity_ViewBinding implements Unbinder {
    public View retryButton;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View view) {
        String desc = StringLookup.get("");
        target.mPb = c_2.a(c_2.b(view, R.id.m8, desc), R.id.m8, desc, ProgressBar.class);
        String desc2 = StringLookup.get("");
        target.mLlError = c_2.a(c_2.b(view, R.id.jk, desc2), R.id.jk, desc2, LinearLayout.class);
        String desc3 = StringLookup.get("");
        target.wvContent = c_2.a(c_2.b(view, R.id.sb, desc3), R.id.sb, desc3, WebView.class);
        View retry = c_2.b(view, R.id.gw, StringLookup.get(""));
        this.retryButton = retry;
        retry.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked();
            }
        });
    }
}
