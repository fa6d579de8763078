/*
 * Shares a text link made from a looked-up prefix plus this app's package name. shareLink sends it
 * through the system chooser. show lists the apps that can take the same intent in an in-app
 * dialog and starts the chosen one directly for a result.
 */
package common.sharing.app.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import core.data.app.StringLookup;
import net.share_fly.free.R;

public class ShareUtils {
    /**
     * BluetoothShareRunnable uses this code too, and as a mutable static, changing it affects
     * both.
     */
    public static int requestCode = 4001;

    public final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Built fresh on each call, so setClassName in show never changes a shared intent.
     */
    static Intent linkIntent(Activity activity) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.j3))
                .putExtra(Intent.EXTRA_TEXT, StringLookup.get("") + activity.getPackageName());
    }

    public static void shareLink(Activity activity) {
        activity.startActivity(Intent.createChooser(linkIntent(activity), activity.getString(R.string.share_via)));
    }

    public void show() {
        final PackageManager pm = activity.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(linkIntent(activity), 0);
        // Labels are filled in the same order as apps, so the clicked index maps straight back to
        // its ResolveInfo.
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = apps.get(i).loadLabel(pm);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_via)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ResolveInfo app = apps.get(which);
                        activity.startActivityForResult(linkIntent(activity)
                                .setClassName(app.activityInfo.packageName, app.activityInfo.name), requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
