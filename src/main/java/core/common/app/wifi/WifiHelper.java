/*
 * Wraps the Wi-Fi manager to tell whether the current connection matches a hotspot config or any
 * saved network, and to turn Wi-Fi off.
 */
package core.common.app.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import core.common.app.model.HotspotConfig;

public class WifiHelper {
    public final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void reset() {
        wifiManager.setWifiEnabled(false);
    }

    public boolean isConfigured(HotspotConfig config) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || config.ssid == null)
            return false;
        String ssid = info.getSSID();
        // The SSID is reported in double quotes when it is valid UTF-8, so both forms match: for
        // ssid abc, either abc or "abc" counts.
        return ssid.equals(config.ssid) || ssid.equals('"' + config.ssid + '"');
    }

    public boolean needsReset() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A joined network has a real network id; INVALID_NETWORK_ID (-1) means none.
        return info != null && info.getNetworkId() != WifiConfiguration.INVALID_NETWORK_ID;
    }
}
