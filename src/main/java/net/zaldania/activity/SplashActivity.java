/*
 * Shows a splash screen with a progress bar while an interstitial ad loads, then moves on to
 * either the home screen or profile setup. onCreate starts the ad request. onResume starts a
 * one-second ticker that advances the bar and checks interstitialAd on every tick. The first tick
 * that finds an ad stops the ticker, opens the next screen and shows the ad. If all seven ticks
 * pass without an ad, onComplete opens the next screen with no ad. The disposable field is shared
 * by the ticker's observer and onDestroy, so either one can stop the ticker.
 */
package net.zaldania.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import core.data.app.StringLookup;
import common.sharing.app.util.PreferenceUtils;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import com.genonbeta.TrebleShot.util.AppOpenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.hotspot.SplashAdLoadCallback;

import java.util.concurrent.TimeUnit;

import net.share_fly.free.R;

public class SplashActivity extends RxAppCompatActivity {
    public static final String tag = SplashActivity.class.getSimpleName();
    /**
     * Nothing in this class assigns this field. The ticker only polls it, and a non-null value
     * ends the splash early.
     */
    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    /**
     * Holds the current ticker subscription so onNext can cancel its own ticker and onDestroy can
     * stop one that is still running.
     */
    public Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);

        progressBar = findViewById(R.id.m_);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load callback is given this activity, so the load result can reach the activity once
        // the request finishes.
        InterstitialAd.load(this, StringLookup.get(""), adRequest, new SplashAdLoadCallback(this));

    }


    @Override
    public void onResume() {
        super.onResume();

        // Emits 1 through 7, the first after one second and then one per second, so onComplete
        // fires about seven seconds in. bindToLifecycle disposes the stream at the matching
        // lifecycle event (onPause for a subscription made in onResume), and a later resume starts
        // a fresh count from 1.
        Observable.intervalRange(1L, 7L, 1L, 1L, TimeUnit.SECONDS)
                .compose(this.<Long>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable subscription) {
                                disposable = subscription;
                            }

                            @Override
                            public void onNext(Long value) {
                                String tag = SplashActivity.tag;
                                String s = StringLookup.get("") + value;

                                // The animated setProgress overload exists only from API 24 (N).
                                // Older devices jump straight to the value.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    progressBar.setProgress(value.intValue(), true);
                                } else {
                                    progressBar.setProgress(value.intValue());
                                }
                                if (interstitialAd != null) {
                                    // Disposing here also prevents onComplete, so openNextActivity
                                    // runs only once for this ticker.
                                    if (disposable != null && !disposable.isDisposed())
                                        disposable.dispose();
                                    // The next screen is started and this one finished before the
                                    // ad is shown on top.
                                    openNextActivity();
                                    interstitialAd.show(SplashActivity.this);
                                } else {
                                    StringLookup.get("");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                String tag = SplashActivity.tag;
                                StringLookup.get("");
                                boolean showingAd = AppOpenManager.isShowingAd;
                                // Reached only when no tick found an ad, about seven seconds after
                                // onResume.
                                openNextActivity();
                            }
                        }
                );
    }

    public final void openNextActivity() {
        // A missing preference counts as false, so a first run goes to ProfileEditorActivity in
        // SETUP mode and later runs go to HomeActivity. The mode is passed as its enum name
        // string.
        Intent wizardIntent = PreferenceUtils.getDefaultPreferences(SplashActivity.this).getBoolean(StringLookup.get(""), false) ? new Intent(SplashActivity.this, HomeActivity.class) : new Intent(SplashActivity.this, ProfileEditorActivity.class).putExtra(ProfileEditorActivity.EXTRA_MODE, ProfileEditorActivity.Mode.SETUP.toString());

        startActivity(wizardIntent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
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
        // Stops a ticker that is still running if the activity is destroyed before it completes or
        // an ad appears.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
