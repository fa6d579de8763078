/*
 * Dialog builder filled with one file's details. The name is the title, and the message is built
 * from its readable size, MIME type, subtitle, state and URI. The close button only dismisses, and
 * callers still have to call show.
 */
package core.app.base.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.genonbeta.android.framework.util.FileUtils;

import app.adapter.FileListAdapter;
import net.share_fly.free.R;

public class TransferInfoDialog extends AlertDialog.Builder {

    public TransferInfoDialog(Activity activity, FileListAdapter.FileItem item) {
        super(activity);
        setTitle(item.name);
        // String.valueOf means a null state prints as "null" instead of throwing.
        setMessage(activity.getString(R.string.transfer_info, FileUtils.sizeExpression(item.size, false),
                item.mimeType, item.subtitle, String.valueOf(item.state), item.uri));
        setPositiveButton(R.string.transfer_info_close, null);
    }
}
