package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import common.sharing.app.util.PreferenceUtils;

public class NetUtils {
    /** The name this phone shows to others: the nickname saved in the profile, else the model. */
    public static String getHostname(Context context) {
        return PreferenceUtils.getDefaultPreferences(context).getString(PreferenceUtils.keyNickname, Build.MODEL);
    }

    /** The name TransferService announces on the network. */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Whether this phone is on a Wi-Fi network, or is the hotspot of one. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (info != null && info.isConnected()) || HotspotHelper.create(context).isEnabled();
    }
}
