package core.common.app.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import core.common.app.model.HotspotConfig;

public class WifiHelper {
    public final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Turns the Wi-Fi off; the caller's loop turns it back on. */
    public void reset() {
        wifiManager.setWifiEnabled(false);
    }

    /** Whether the Wi-Fi is connected to the hotspot of the config. */
    public boolean isConfigured(HotspotConfig config) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || config.ssid == null)
            return false;
        String ssid = info.getSSID();
        return ssid.equals(config.ssid) || ssid.equals('"' + config.ssid + '"');
    }

    /** Whether the Wi-Fi is busy with another network and must be reset before joining. */
    public boolean needsReset() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1;
    }
}
