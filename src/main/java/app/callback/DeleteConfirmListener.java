package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.genonbeta.android.framework.util.FileUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.adapter.AppSelectionListAdapter;
import core.data.app.StringLookup;
import core.data.app.database.DeleteItems;
import core.data.app.database.DeleteTask;
import core.data.app.database.TransferDatabase;
import core.data.app.model.TransferItem;
import core.data.app.util.TransferUtils;
import app.util.net.AppUtils;
import net.share_fly.free.R;
import net.zaldania.fragment.TransferHistoryFragment;
import net.zaldania.service.WorkerService;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final TransferHistoryFragment.TransferActionCallback host;
    public final ArrayList<AppSelectionListAdapter.ListItem> items;

    public DeleteConfirmListener(TransferHistoryFragment.TransferActionCallback host, ArrayList<AppSelectionListAdapter.ListItem> items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logAnalyticsEvent(StringLookup.lookup(""));

        for (TransferItem item : items)
            if (TransferItem.Type.FILE.equals(item.type)) {
                try {
                    FileUtils.fromUri(host.fragment.getContext(), Uri.parse(item.location)).delete();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        TransferDatabase database = TransferUtils.getDatabase(host.fragment.getContext());
        Activity activity = host.fragment.getLifecycleActivity();
        DeleteItems task = new DeleteItems(database, items);

        if (activity != null && !activity.isFinishing()) {
            WorkerService.Task progressActivity = new DeleteTask(database, task);
            progressActivity.title = activity.getString(R.string.gz);
            progressActivity.start(activity);
        }
    }
}
