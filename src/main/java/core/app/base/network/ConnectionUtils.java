/*
 * Holds a context together with its Wi-Fi manager and a hotspot helper, and checks whether
 * location services are on.
 */
package core.app.base.network;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.core.util.HotspotHelper;

public class ConnectionUtils {
    public final Context context;
    public final WifiManager wifiManager;
    public final HotspotHelper apManager;

    public ConnectionUtils(Context context) {
        this.context = context;
        // The Wi-Fi service is taken from the application context, so the manager is not tied to
        // the caller's activity.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.apManager = HotspotHelper.create(context);
    }

    public boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From Android 9 one system switch answers; before that, location counts as on if either
        // the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return manager.isLocationEnabled();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
