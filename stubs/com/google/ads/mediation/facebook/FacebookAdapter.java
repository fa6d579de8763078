/*
 * Stand-in for the Facebook mediation adapter of Google Mobile Ads, which no registry here serves:
 * the extras of a request; no ad ever fills.
 */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
