/*
 * Walks the user through what starting the hotspot needs and reports the outcome through a
 * RequestListener. requestManageSystemPermission checks write-settings access first, then on
 * Android 8 and later the runtime location permission (plus nearby Wi-Fi devices from Android 13)
 * and the location service. It stops at the first gap with a dialog, a permission request or a
 * snackbar, and starts HotspotService only when every check passes. permissionsRequested lives on
 * this helper object, so its value carries across calls.
 */
package core.app.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.genonbeta.android.framework.ui.callback.SnackbarSupport;

import java.util.ArrayList;
import java.util.List;

import core.app.base.network.ConnectionUtils;
import net.share_fly.free.R;
import net.zaldania.service.HotspotService;

public class ConnectionHelper {
    public final ConnectionUtils connectionUtils;
    public final SnackbarSupport snackbarProvider;
    /**
     * Once true, missing permissions give a snackbar and a failed result instead of a new request.
     */
    public boolean permissionsRequested;

    public ConnectionHelper(ConnectionUtils connectionUtils, SnackbarSupport snackbarProvider) {
        this.connectionUtils = connectionUtils;
        this.snackbarProvider = snackbarProvider;
    }

    /** Reports the outcome; waiting means the user was sent to a settings screen and the check must run again on return. */
    public interface RequestListener {
        void onResult(boolean result, boolean waiting);
    }

    public void requestLocationService(Activity activity, int requestCode, RequestListener listener) {
        // Already on: success with nothing pending. Otherwise the location settings screen opens
        // for a result and the listener is told to wait.
        if (connectionUtils.isLocationServiceEnabled()) {
            listener.onResult(true, false);
            return;
        }
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        listener.onResult(false, true);
    }

    /**
     * Below Android 6 no check applies and the service starts at once; on Android 6 and 7 only the
     * write-settings check does.
     */
    public void requestManageSystemPermission(boolean enable, Activity activity, int requestCode, RequestListener listener) {
        Context context = connectionUtils.context;

        // HotspotService turns the access point on only when the app may write the system settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            askToOpenSettings(activity, R.string.hotspot_write_settings, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())), listener);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the answer comes back to the activity's onRequestPermissionsResult
            List<String> missing = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED)
                missing.add(Manifest.permission.NEARBY_WIFI_DEVICES);

            if (!missing.isEmpty()) {
                // refused once: asked again, the system would answer at once, and the activity would ask again
                if (permissionsRequested) {
                    snackbarProvider.createSnackbar(R.string.hotspot_permission).show();
                    listener.onResult(false, false);
                    return;
                }
                // Set before asking, so the next call after a refusal takes the snackbar branch.
                permissionsRequested = true;
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                // The listener is not called on this path, so the caller has to call this method
                // again once the answer arrives.
                return;
            }

            if (!connectionUtils.isLocationServiceEnabled()) {
                askToOpenSettings(activity, R.string.hotspot_location_service,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), listener);
                return;
            }
        }

        // The listener hears success as soon as the start is requested, not when the access point
        // is running.
        context.startService(new Intent(context, HotspotService.class).setAction(HotspotService.startAction));
        listener.onResult(true, false);
    }

    /**
     * Cancel reports a plain failure through DismissRequestListener; the positive button reports
     * waiting and opens the settings screen with startActivity, so no activity result marks the
     * user's return.
     */
    final void askToOpenSettings(final Activity activity, int message, final Intent settings, final RequestListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, new DismissRequestListener(this, listener))
                .setPositiveButton(R.string.e5, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(settings);
                        listener.onResult(false, true);
                    }
                })
                .show();
    }
}
