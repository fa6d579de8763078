/*
 * Checks the fine-location permission. When it is not granted, this opens the app's system
 * settings page, where the user can grant it by hand, since no runtime permission dialog is shown.
 */
package app.core.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionRequester {
    public final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public void request() {
        // NEW_TASK is needed because the stored context may not be an activity, and starting an
        // activity from such a context without it fails.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
