/*
 * Turns the device's Wi-Fi hotspot on and off and reports its state and configuration. The create
 * factory returns OreoHelper on API 26 and later, which uses the platform local-only hotspot.
 * Below that it returns the base class, which calls WifiManager methods by name through
 * reflection. A failed reflective call is printed and gives null, so isEnabled reads false and
 * getConfiguration returns null. On the Oreo path the reservation is one static field shared by
 * every helper instance, set and cleared by the start callback and by disable.
 */
package app.core.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public class HotspotHelper {
    public final WifiManager wifiManager;

    HotspotHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static HotspotHelper create(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new OreoHelper(context) : new HotspotHelper(context);
    }

    /**
     * Looks up a public WifiManager method by name and parameter types and runs it on this
     * helper's manager. Any failure is printed and gives null: a missing method, refused access or
     * an exception thrown inside.
     */
    final Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = WifiManager.class.getMethod(name, types);
            return method.invoke(wifiManager, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isEnabled() {
        // Boolean.TRUE.equals turns a null result from a failed call into false instead of
        // unboxing null.
        return Boolean.TRUE.equals(invoke("isWifiApEnabled", new Class[0]));
    }

    public WifiConfiguration getConfiguration() {
        return (WifiConfiguration) invoke("getWifiApConfiguration", new Class[0]);
    }

    public void enable(String ssid, String password) {
        // The configuration allows only KeyMgmt.NONE, so the access point is set up as an open
        // network.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // Client Wi-Fi is switched off before the reflective call that starts the access point.
        wifiManager.setWifiEnabled(false);
        invoke("setWifiApEnabled", new Class[]{WifiConfiguration.class, boolean.class}, config, true);
    }

    public void disable() {
        // A null configuration with false asks the reflective method to stop the access point.
        invoke("setWifiApEnabled", new Class[]{WifiConfiguration.class, boolean.class}, null, false);
    }

    /** A local-only hotspot: the system picks its name and password. */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class OreoHelper extends HotspotHelper {
        /**
         * Optional listener told of each start, stop and failure, always after the shared
         * reservation has been updated.
         */
        public WifiManager.LocalOnlyHotspotCallback callback;
        /** The app's one local-only hotspot, whichever helper started it */
        public static WifiManager.LocalOnlyHotspotReservation reservation;

        OreoHelper(Context context) {
            super(context);
        }

        @Override
        public boolean isEnabled() {
            // Also asks the reflective check, so an access point started some other way still
            // counts as on.
            return reservation != null || super.isEnabled();
        }

        @Override
        public WifiConfiguration getConfiguration() {
            // Only a local-only reservation supplies a configuration here; the reflective lookup
            // of the base class is not used.
            return reservation == null ? null : reservation.getWifiConfiguration();
        }

        @Override
        public void enable(String ssid, String password) {
            // Starting is asynchronous: isEnabled and getConfiguration change only once onStarted
            // stores the reservation.
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation started) {
                    // Stored before forwarding, so the listener already sees isEnabled return
                    // true.
                    reservation = started;
                    if (callback != null)
                        callback.onStarted(started);
                }

                @Override
                public void onStopped() {
                    reservation = null;
                    if (callback != null)
                        callback.onStopped();
                }

                @Override
                public void onFailed(int reason) {
                    reservation = null;
                    if (callback != null)
                        callback.onFailed(reason);
                }
            }, null);
        }

        @Override
        public void disable() {
            // Only a reservation held in the static field can be closed; clearing it makes
            // isEnabled fall back to the reflective check.
            if (reservation != null) {
                reservation.close();
                reservation = null;
            }
        }
    }
}
