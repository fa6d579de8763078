/*
 * Exposes the default shared preferences through the application context. It also holds the key of
 * the user's nickname, which NetUtils.getHostname reads.
 */
package common.sharing.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static final String keyNickname = "nickname";

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
