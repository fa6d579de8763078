package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.util.net.AppUtils;
import com.genonbeta.TrebleShot.App;
import core.data.app.StringLookup;

public class LocaleUtils {
    /**
     * The language the user picked in Settings (its index there is saved), else the one in use. The key may
     * hold another kind of value (the setup flag), which picks no language.
     */
    public static Locale getLocale(Context context) {
        Object index = AppUtils.getPrefs().getAll().get(StringLookup.get(""));
        if (index instanceof Integer && (Integer) index >= 0 && (Integer) index < App.supportedLocales.length)
            return App.supportedLocales[(Integer) index];
        return context.getResources().getConfiguration().locale;
    }

    public static boolean isCurrentLocale(Context context, Locale locale) {
        return getLocale(context).equals(locale);
    }

    /** Makes the app's resources, and those of the given context, speak the given language. */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getApplicationContext().getResources(), locale);
        update(context.getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
