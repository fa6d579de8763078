/*
 * Handles the confirm button of a delete dialog for transfer history entries. It first deletes the
 * stored files of incoming items, then passes the same item list to a background DeleteTask that
 * removes their database records. The host's fragment supplies the Context for file and database
 * access, and the Activity that starts the task.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.genonbeta.android.framework.util.FileUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import core.data.app.StringLookup;
import core.data.app.database.DeleteItems;
import core.data.app.database.DeleteTask;
import core.transfer.common.database.AppDatabase;
import app.adapter.FileListAdapter;
import lib.transfer.core.model.TransferItem;
import app.util.net.AppUtils;
import net.share_fly.free.R;
import net.zaldania.fragment.TransferHistoryFragment;
import net.zaldania.service.WorkerService;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final TransferHistoryFragment.TransferActionCallback host;
    /**
     * Items chosen for deletion. The loop below iterates them as TransferItem, so every FileItem
     * is a TransferItem.
     */
    public final ArrayList<FileListAdapter.FileItem> items;

    public DeleteConfirmListener(TransferHistoryFragment.TransferActionCallback host, ArrayList<FileListAdapter.FileItem> items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));

        // Only incoming items have their files removed from storage. Other entries lose their
        // history record alone.
        for (TransferItem item : items)
            if (TransferItem.Type.INCOMING.equals(item.type)) {
                try {
                    FileUtils.fromUri(host.fragment.getContext(), Uri.parse(item.uri)).delete();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        AppDatabase database = AppDatabase.getInstance(host.fragment.getContext());
        Activity activity = host.fragment.getActivity();
        DeleteItems deleteItems = new DeleteItems(database, items);

        // When the activity is missing or finishing, no task starts, and the database records stay
        // in place even though incoming files were already deleted above.
        if (activity != null && !activity.isFinishing()) {
            WorkerService.Task deleteTask = new DeleteTask(database, deleteItems);
            deleteTask.title = activity.getString(R.string.gz);
            deleteTask.start(activity);
        }
    }
}
