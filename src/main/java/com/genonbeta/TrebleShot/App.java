/*
 * Application entry point: stores the application context for AppUtils, then applies the saved or
 * system locale. init must come first because getLocale reads preferences through AppUtils.
 */
package com.genonbeta.TrebleShot;

import android.app.Application;

import java.util.Locale;

import app.locale.LocaleUtils;
import app.util.net.AppUtils;

public class App extends Application {
    /**
     * LocaleUtils uses a stored index into this array, so reordering it changes which language a
     * saved index picks.
     */
    public static Locale[] supportedLocales = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE};

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        LocaleUtils.applyLocale(this, LocaleUtils.getLocale(this));
    }
}
