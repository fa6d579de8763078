package core.app.base.util;

import android.content.DialogInterface;

/** The negative button of a request dialog: nothing was done, nothing is awaited. */
public class DismissRequestListener implements DialogInterface.OnClickListener {
    public final ConnectionHelper helper;
    public final ConnectionHelper.RequestListener listener;

    public DismissRequestListener(ConnectionHelper helper, ConnectionHelper.RequestListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onResult(false, false);
    }
}
