/*
 * Stand-in for the Facebook mediation adapter of Google Mobile Ads, which no registry here serves:
 * the extras of a request; no ad ever fills.
 */
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        return this;
    }

    public Bundle build() {
        return new Bundle();
    }
}
