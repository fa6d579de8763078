/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No ad ever
 * fills: every load ends in its failure callback ("No fill."), posted on the main thread.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
