/*
 * Static helpers shared across the app. It covers preferences tied to the context stored by init,
 * a Glide request manager and analytics events logged to logcat. It also covers progress and IPv4
 * formatting, listing local addresses, a server URL and a key-management code for a Wi-Fi
 * configuration. init must run before getPrefs, and App.onCreate does this first.
 */
package app.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

import app.core.util.NetworkAddress;
import core.data.app.config.InterfaceFilters;
import java.text.NumberFormat;

import lib.transfer.core.model.TransferItem;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Holds the application context, not an activity, so the static field does not keep an
     * activity alive.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void logAnalyticsEvent(String event) {
        Log.d(TAG, "event: " + event);
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * DONE always formats as 1; otherwise it is transferred bytes over size, and a zero size gives
     * 0 to avoid dividing by zero. For example, 512 of 2048 bytes gives 0.25, which a percent
     * format shows as 25%.
     */
    public static CharSequence formatProgress(Context context, TransferItem item, NumberFormat format) {
        if (TransferItem.State.DONE.equals(item.state))
            return format.format(1);
        return format.format(item.size == 0 ? 0 : (double) item.state.transferredBytes / item.size);
    }

    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24 & 0xff);
    }

    /**
     * Collects addresses from interfaces that are up, not loopback and accepted by the filter;
     * with ipv4Only, non-IPv4 addresses are skipped. On a SocketException, the addresses found so
     * far are returned.
     */
    public static ArrayList<NetworkAddress> getLocalAddresses(boolean ipv4Only, InterfaceFilters filter) {
        ArrayList<NetworkAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback() || !filter.accepts(networkInterface.getName()))
                    continue;
                boolean accessPoint = InterfaceFilters.isAccessPoint(networkInterface.getName());
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress() || (ipv4Only && !(address instanceof Inet4Address)))
                        continue;
                    NetworkAddress networkAddress = new NetworkAddress(address.getHostAddress());
                    // add(0, …) puts each newer access-point address before earlier ones, so
                    // access-point addresses come first, in reverse order of discovery.
                    if (accessPoint)
                        addresses.add(0, networkAddress);
                    else
                        addresses.add(networkAddress);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return addresses;
    }

    public static String buildServerUrl(Context context, String address) {
        // The port is always 8080, whatever the context.
        return "http://" + address + ":8080";
    }

    /**
     * Checks in order and returns the first match. It gives 4 for WPA2-PSK, or WPA-PSK with RSN.
     * It gives 3 for other WPA-PSK and 2 or 1 when a first WEP key is set (2 with the WEP104 group
     * cipher). Otherwise it gives 0.
     */
    public static int getAllowedKeyMgmt(WifiConfiguration config) {
        // 4 is WifiConfiguration.KeyMgmt.WPA2_PSK, which the SDK hides
        if (config.allowedKeyManagement.get(4) || (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                && config.allowedProtocols.get(WifiConfiguration.Protocol.RSN)))
            return 4;
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK))
            return 3;
        if (config.wepKeys[0] != null)
            return config.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104) ? 2 : 1;
        return 0;
    }
}
