/*
 * Works out and applies the app language. getLocale reads a stored index and uses it to pick from
 * App.supportedLocales. When the value is not an in-range Integer, it falls back to the current
 * configuration locale. applyLocale sets the JVM default and updates both the application's and
 * the given context's resources.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.util.net.AppUtils;
import com.genonbeta.TrebleShot.App;
import core.data.app.StringLookup;

public class LocaleUtils {
    public static Locale getLocale(Context context) {
        // the same hidden key may hold the setup flag, which picks no language
        Object index = AppUtils.getPrefs().getAll().get(StringLookup.get(""));
        // For example, a stored 1 picks supportedLocales[1], while -1, 2, a string or a missing
        // entry all fall through to the system locale.
        if (index instanceof Integer && (Integer) index >= 0 && (Integer) index < App.supportedLocales.length)
            return App.supportedLocales[(Integer) index];
        return context.getResources().getConfiguration().locale;
    }

    public static boolean isCurrentLocale(Context context, Locale locale) {
        return getLocale(context).equals(locale);
    }

    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getApplicationContext().getResources(), locale);
        update(context.getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        // Copying the current configuration keeps every other setting and changes only the locale.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
