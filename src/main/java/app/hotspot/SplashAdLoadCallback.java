/*
 * Receives the interstitial load result for the splash activity. On success it stores the ad in
 * the activity and attaches a SplashAdCallback built from this loader; on failure it clears the
 * stored ad, so no earlier ad stays in place.
 */
package app.hotspot;

import androidx.annotation.NonNull;

import core.data.app.StringLookup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import net.zaldania.activity.SplashActivity;

public class SplashAdLoadCallback extends InterstitialAdLoadCallback {

    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        StringLookup.lookup("");
        // The content callback needs this loader to reach the activity again when the ad is shown.
        activity.interstitialAd.setFullScreenContentCallback(new SplashAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        activity.interstitialAd = null;
        String error =
                String.format(
                        Locale.getDefault(),
                        StringLookup.lookup(""),
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage());
        StringLookup.lookup("");
    }
}
