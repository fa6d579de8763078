/*
 * Dialog button handler that opens the system Wi-Fi settings and reports a failed but waiting
 * result to the stored listener.
 */
package core.app.base.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ConnectionHelper.RequestListener listener;

    public OpenSettingsListener(ConnectionHelper helper, Activity activity, ConnectionHelper.RequestListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started with startActivity rather than for a result, so coming back from settings
        // produces no activity result.
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        listener.onResult(false, true);
    }
}
