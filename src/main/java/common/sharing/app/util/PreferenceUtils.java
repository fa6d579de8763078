package common.sharing.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /** Where ProfileEditorActivity keeps the nickname that NetUtils.getHostname gives. */
    public static final String keyNickname = "nickname";

    /** The app's default preferences: the same file as AppUtils.getPrefs(). */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
