/*
 * Dialog button handler that finishes the given hotspot activity; HotspotBaseActivity uses it as
 * its incompatible-mode warning's negative button.
 */
package app.hotspot;

import android.content.DialogInterface;

public class ExitListener implements DialogInterface.OnClickListener {
    public final HotspotBaseActivity activity;

    public ExitListener(HotspotBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
