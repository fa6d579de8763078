/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. No ad ever
 * fills: every load ends in its failure callback ("No fill."), posted on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
