/*
 * Full-screen content callback for the splash interstitial. Once the ad is shown, it clears the
 * splash activity's ad reference through the load callback, since an interstitial can be shown
 * only once.
 */
package app.hotspot;

import core.data.app.StringLookup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {

    /**
     * Kept only to reach the splash activity that owns the ad.
     */
    public final SplashAdLoadCallback splashLoader;

    public SplashAdCallback(SplashAdLoadCallback splashAdLoadCallback) {
        splashLoader = splashAdLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        StringLookup.lookup("");
        StringLookup.lookup("");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        StringLookup.lookup("");
        StringLookup.lookup("");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        splashLoader
                .activity.interstitialAd = null;
        StringLookup.lookup("");
        StringLookup.lookup("");
    }
}
