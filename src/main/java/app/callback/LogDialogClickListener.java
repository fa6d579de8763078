/*
 * Dialog button listener that only records an analytics event on click. The constructor accepts
 * the transfer action callback but does not keep it.
 */
package app.callback;

import android.content.DialogInterface;

import core.data.app.StringLookup;
import app.util.net.AppUtils;
import net.zaldania.fragment.TransferHistoryFragment;

public class LogDialogClickListener implements DialogInterface.OnClickListener {
    public LogDialogClickListener(TransferHistoryFragment.TransferActionCallback transferActionCallback) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));
    }
}
