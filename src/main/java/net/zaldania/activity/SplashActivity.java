package net.zaldania.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import common.sharing.app.StringLookup;
import common.sharing.app.util.PreferenceUtils;
import common.ui.app.base.activity.BaseActivity;

import com.genonbeta.TrebleShot.util.AppOpenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import d.a.a.b.e_2;
import d.a.a.c.b_2;

import app.hotspot.SplashAdLoadCallback;

import java.util.concurrent.TimeUnit;

import net.share_fly.free.R;

public class SplashActivity extends BaseActivity {
    public static final String tag = SplashActivity.class.getSimpleName();
    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    public b_2 disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);

        progressBar = (ProgressBar) findViewById(R.id.m_);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, StringLookup.get(""), adRequest, new SplashAdLoadCallback(this));

    }


    @Override
    public void onResume() {
        super.onResume();

        d.a.a.b.b_2.d(1L, 7L, 1L, 1L, TimeUnit.SECONDS)
                .c(bindToLifecycle())
                .k(d.a.a.i.a_2.b)
                .h(d.a.a.a.a.b_2.a())
                .a(
                        new e_2() {
                            @Override
                            public void b(b_2 subscription) {
                                disposable = subscription;
                            }

                            @Override
                            public void f(Object response) {
                                Long value = (Long) response;
                                String tag = SplashActivity.tag;
                                String s = StringLookup.get("") + value;

                                if (Build.VERSION.SDK_INT >= 24) {
                                    progressBar.setProgress(value.intValue(), true);
                                } else {
                                    progressBar.setProgress(value.intValue());
                                }
                                if (interstitialAd != null) {
                                    if (disposable != null && !disposable.c())
                                        disposable.dispose();
                                    openNextActivity();
                                    interstitialAd.show(SplashActivity.this);
                                } else {
                                    StringLookup.get("");
                                }
                            }

                            @Override
                            public void e(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                String tag = SplashActivity.tag;
                                StringLookup.get("");
                                boolean showingAd = AppOpenManager.isShowingAd;
                                openNextActivity();
                            }
                        }
                );
    }

    public final void openNextActivity() {
        Intent wizardIntent = PreferenceUtils.getDefaultPreferences(SplashActivity.this).getBoolean(StringLookup.get(""), false) ? new Intent(SplashActivity.this, HomeActivity.class) : new Intent(SplashActivity.this, ProfileEditorActivity.class).putExtra(ProfileEditorActivity.EXTRA_MODE, ProfileEditorActivity.Mode.SETUP.toString());

        startActivity(wizardIntent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        StringLookup.get("");
        if (!AppOpenManager.isShowingAd) {

        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.c()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
