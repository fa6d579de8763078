package app.core.util;

import android.content.Context;
import android.os.Build;

import common.sharing.app.util.PreferenceUtils;

public class NetUtils {
    /** The name this phone shows to others: the nickname saved in the profile, else the model. */
    public static String getHostname(Context context) {
        return PreferenceUtils.getDefaultPreferences(context).getString(PreferenceUtils.KEY_NICKNAME, Build.MODEL);
    }
}
