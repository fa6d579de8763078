/*
 * Dialog button handler that launches an explicit component whose package, class, action and
 * category all come from StringLookup, then flags the activity to check permission again.
 */
package app.hotspot;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import core.data.app.StringLookup;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final HotspotBaseActivity activity;

    public OpenSettingsListener(HotspotBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.addCategory(StringLookup.lookup(""));
        intent.setAction(StringLookup.lookup(""));
        intent.setComponent(new ComponentName(StringLookup.lookup(""), StringLookup.lookup("")));
        activity.startActivity(intent);
        // Set after the launch, so returning to the activity makes onResume ask for the permission
        // again.
        activity.needsPermissionCheck = true;
    }
}
