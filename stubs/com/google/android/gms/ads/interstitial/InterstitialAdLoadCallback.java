/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No ad ever
 * fills: every load ends in its failure callback ("No fill."), posted on the main thread.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
