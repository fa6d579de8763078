/*
 * Abstract service base that gives subclasses the default shared preferences and a wifi-lock tag.
 */
package app.core.base;

import android.app.Service;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class BaseService extends Service {
    /**
     * getClass() is the runtime subclass, so each concrete service gets its own simple name as its
     * tag.
     */
    public final String wifiLockTag = getClass().getSimpleName();

    public SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
