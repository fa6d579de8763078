/*
 * Sends the files of one outgoing transfer group to a peer. It loads the group's items from the
 * database, links the group to the target Transfer and connects to the peer's data port. It first
 * sends a JSON array describing each file, then streams every file's bytes back to back on the
 * same socket in that order. Each item's state is written before and after its copy. SocketTask,
 * the receiver, splits the stream by the declared sizes, so the bytes sent per item must match its
 * size. On success or failure, the connection is closed and FlagHolder(false) is posted.
 */
package app.task;

import android.content.Context;
import android.net.Uri;

import app.base.net.client.connection.ConnectionManager;
import app.model.FlagHolder;
import app.transfer.net.SocketTask;

import com.genonbeta.CoolSocket.CoolSocket;
import com.genonbeta.android.database.SQLQuery;

import core.transfer.common.database.AppDatabase;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import lib.transfer.core.util.TransferUtils;

import net.zaldania.service.WorkerService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class TransferTask extends WorkerService.Task {
    public final TransferGroup group;
    public final Transfer transfer;
    public final Transfer.Result result;

    public TransferTask(TransferGroup group, Transfer transfer, Transfer.Result result) {
        this.group = group;
        this.transfer = transfer;
        this.result = result;
    }

    @Override
    public void onRun(Context context) throws Exception {
        AppDatabase database = AppDatabase.getInstance(context);
        List<TransferItem> items = database.castQuery(new SQLQuery.Select(TransferItem.table)
                .setWhere("transferId=?", String.valueOf(group.id)), TransferItem.class);
        // Records which peer this group goes to before any data moves.
        database.publish(new TransferGroup.Entry(group.id, transfer.id));

        // Connects to SocketTask.port, the data port, not ConnectionManager.port; only the timeout
        // comes from ConnectionManager.
        CoolSocket.ActiveConnection connection = CoolSocket.ActiveConnection.connect(result.address, SocketTask.port,
                ConnectionManager.timeout);
        try {
            JSONArray list = new JSONArray();
            // This list order is the order the files are streamed below, and the receiver pairs
            // descriptors with data by position.
            for (TransferItem item : items)
                list.put(new JSONObject()
                        .put(SocketTask.keyName, item.name)
                        .put(SocketTask.keySize, item.size)
                        .put(SocketTask.keyMimeType, item.mimeType));
            // Metadata goes first so the receiver can create its items before it reads raw bytes.
            connection.reply(list.toString());

            OutputStream out = connection.getSocket().getOutputStream();
            byte[] buffer = new byte[8192];
            for (TransferItem item : items) {
                long startedAt = System.currentTimeMillis();
                TransferUtils.update(database, item, TransferItem.State.IN_PROGRESS, 0, 0);
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(item.uri))) {
                    for (long left = item.size; left > 0; ) {
                        // Reads at most what remains of the declared size, so extra bytes in the
                        // source are never sent; for example, size 10000 reads 8192 and then 1808.
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        // A source shorter than its declared size ends the whole task, since the
                        // receiver would otherwise read the next file's bytes as this one's.
                        if (read == -1)
                            throw new EOFException(item.name);
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                    out.flush();
                } catch (Exception e) {
                    // Marks only this item interrupted and rethrows, so later items are not tried
                    // and the finally block still runs.
                    TransferUtils.update(database, item, TransferItem.State.INTERRUPTED, 0, 0);
                    throw e;
                }
                // Duration is wall-clock milliseconds from when this item started.
                TransferUtils.update(database, item, TransferItem.State.DONE, item.size,
                        System.currentTimeMillis() - startedAt);
            }
        } finally {
            connection.close();
            // Posted after success and after any failure alike.
            EventBus.getDefault().post(new FlagHolder(false));
        }
    }
}
