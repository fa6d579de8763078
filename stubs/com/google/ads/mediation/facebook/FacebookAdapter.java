/*
 * Stand-in for the Facebook mediation adapter of Google Mobile Ads, which no registry here serves:
 * the adapter class, which only keys a request's extras; no ad ever fills.
 */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
