/*
 * Dialog button handler that closes the dialog and tells the stored listener the request failed
 * with nothing pending.
 */
package core.app.base.util;

import android.content.DialogInterface;

public class DismissRequestListener implements DialogInterface.OnClickListener {
    public final ConnectionHelper.RequestListener listener;

    public DismissRequestListener(ConnectionHelper helper, ConnectionHelper.RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onResult(false, false);
    }
}
