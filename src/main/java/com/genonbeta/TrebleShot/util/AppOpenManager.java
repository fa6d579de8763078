package com.genonbeta.TrebleShot.util;

/** The app-open ad: as no ad ever fills, none is ever on screen. */
public class AppOpenManager {
    /** True while an app-open ad is on screen. */
    public static boolean isShowingAd;
}
