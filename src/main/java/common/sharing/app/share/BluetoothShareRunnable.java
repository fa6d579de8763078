/*
 * Shares the app's own installed APK. It copies the package file from sourceDir into the cache
 * directory, exposes the copy through a FileProvider and starts a send intent with read permission
 * granted. With bluetoothOnly set, it sends straight to the first activity whose package name
 * contains "bluetooth". Otherwise, or if none matches, it shows a chooser. Results come back to
 * the activity under ShareUtils.requestCode.
 */
package common.sharing.app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.share_fly.free.R;

public class BluetoothShareRunnable implements Runnable {
    public final Activity activity;
    public final boolean bluetoothOnly;

    public BluetoothShareRunnable(Activity activity, boolean bluetoothOnly) {
        this.activity = activity;
        this.bluetoothOnly = bluetoothOnly;
    }

    @Override
    public void run() {
        // The copy is overwritten on each run, so the cache keeps one file named from R.string.j3
        // plus ".apk".
        File apk = new File(activity.getCacheDir(), activity.getString(R.string.j3) + ".apk");
        try (InputStream in = new FileInputStream(activity.getApplicationInfo().sourceDir);
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; )
                out.write(buffer, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns here, so no share starts after an I/O error.
            return;
        }

        // The authority must match a provider declared as the package name plus ".fileprovider";
        // getUriForFile throws IllegalArgumentException if that provider does not cover the cache
        // path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (bluetoothOnly)
            for (ResolveInfo app : activity.getPackageManager().queryIntentActivities(intent, 0))
                if (app.activityInfo.packageName.contains("bluetooth")) {
                    activity.startActivityForResult(intent.setClassName(app.activityInfo.packageName,
                            app.activityInfo.name), ShareUtils.requestCode);
                    return;
                }

        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.share_via)),
                ShareUtils.requestCode);
    }
}
