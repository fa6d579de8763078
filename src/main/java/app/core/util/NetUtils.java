/*
 * Reads device naming and Wi-Fi status. The hostname is the saved nickname, or the device model
 * when none is saved. Wi-Fi counts as connected when a Wi-Fi network is connected or this device's
 * hotspot is on.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import common.sharing.app.util.PreferenceUtils;

public class NetUtils {
    public static String getHostname(Context context) {
        return PreferenceUtils.getDefaultPreferences(context).getString(PreferenceUtils.keyNickname, Build.MODEL);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The hotspot check means a device that hosts the network itself also counts as connected.
        return (info != null && info.isConnected()) || HotspotHelper.create(context).isEnabled();
    }
}
