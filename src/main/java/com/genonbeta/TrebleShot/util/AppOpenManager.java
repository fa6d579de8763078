/*
 * Holds one global static flag, isShowingAd, which other code can read and set.
 */
package com.genonbeta.TrebleShot.util;

public class AppOpenManager {
    public static boolean isShowingAd;
}
