/*
 * Runs a hotspot through HotspotHelper and reports its state to this app with a package-restricted
 * broadcast. onCreate builds the helper and, on API 26+ with an OreoHelper, attaches a local-only
 * hotspot callback whose results go to broadcastState. onStartCommand turns the hotspot on for the
 * start action and off for the stop action. onDestroy disables it if it is still on. Binding is
 * not supported.
 */
package net.zaldania.service;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util.net.AppUtils;

import core.data.app.StringLookup;
import app.core.util.HotspotHelper;
import app.core.util.NetUtils;
import app.core.util.PermissionRequester;

public class HotspotService extends Service {
    public static final String logTag = StringLookup.get("");
    public static final String startAction = StringLookup.get("");
    public static final String stopAction;
    public static final String broadcastAction;
    public static final String extraEnabled;
    public static final String extraReason;
    public static final String extraSsid;
    public static final String extraPassword;
    public static final String extraConfig;

    /**
     * Created in onCreate and used by every later callback, so start commands rely on onCreate
     * having run.
     */
    public HotspotHelper helper;

    static {
        StringLookup.get("");
        // The remaining action and extra keys are resolved once, when the class loads.
        stopAction = StringLookup.get("");
        broadcastAction = StringLookup.get("");
        extraEnabled = StringLookup.get("");
        extraReason = StringLookup.get("");
        extraSsid = StringLookup.get("");
        extraPassword = StringLookup.get("");
        extraConfig = StringLookup.get("");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringLookup.get("");
        helper = HotspotHelper.create(this);

        // Both checks are needed: LocalOnlyHotspotCallback exists only from API 26, and only the
        // OreoHelper has a callback field.
        if (helper instanceof HotspotHelper.OreoHelper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((HotspotHelper.OreoHelper) helper).callback = new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);

                    StringLookup.get("");
                    StringLookup.get("");

                    // A null configuration makes the broadcast report "not enabled", carrying the
                    // failure reason code.
                    broadcastState(null, reason);
                }

                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);

                    StringLookup.get("");
                    StringLookup.get("");

                    // Reason 0 marks success, and the reservation's configuration supplies the
                    // SSID, key and key management.
                    broadcastState(reservation.getWifiConfiguration(), 0);
                }

                // A stop from the system sends no broadcast, so listeners only learn of it through
                // the stop action's broadcast.
                @Override
                public void onStopped() {
                    super.onStopped();

                    StringLookup.get("");
                    StringLookup.get("");
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        StringLookup.get("");

        // Only disables when enabled, so destroying an idle service does not touch the hotspot.
        if (helper.isEnabled()) {
            helper.disable();
            StringLookup.get("");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            StringLookup.get("");
            intent.getAction();

            if (startAction.equals(intent.getAction())) {
                // Without WRITE_SETTINGS access on API 23+, the start action is ignored and
                // nothing is broadcast. The hotspot name is a prefix plus the device hostname with
                // its spaces replaced, and the second argument is null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        new PermissionRequester(this).request();
                    }
                    StringLookup.get("");
                    helper.enable(
                            StringLookup.get("") + NetUtils.getHostname(this).replaceAll(" ",
                                    StringLookup.get("")), null);
                }
            }

            if (stopAction.equals(intent.getAction())) {
                helper.disable();
                // Reason -1 marks a requested stop. The enabled extra follows whether
                // getConfiguration returns null after disabling.
                broadcastState(helper.getConfiguration(), -1);
            }
        }
        // START_STICKY lets the system recreate the service and call this with a null intent,
        // which the null check above handles.
        return START_STICKY;
    }

    /**
     * The enabled extra is simply whether a configuration was given. SSID, pre-shared key and
     * allowed key management are added only in that case. setPackage restricts delivery to this
     * app's own receivers.
     */
    public final void broadcastState(WifiConfiguration wifiConfiguration, int errorReason) {
        Intent intent = new Intent(broadcastAction)
                .putExtra(extraEnabled, wifiConfiguration != null)
                .putExtra(extraReason, errorReason);

        if (wifiConfiguration != null) {
            intent.putExtra(extraSsid, wifiConfiguration.SSID)
                    .putExtra(extraPassword, wifiConfiguration.preSharedKey)
                    .putExtra(extraConfig, AppUtils.getAllowedKeyMgmt(wifiConfiguration));
        }

        intent.setPackage(getPackageName());

        StringLookup.get("");
        sendBroadcast(intent);
    }
}
