/*
 * Receiving side of the file stream, listening on port 1128. For each connection it reads a JSON
 * array of file descriptors and creates a Transfer for the peer and a new group linked to it. It
 * adds one INCOMING item per descriptor, placed in the storage folder, and then announces the
 * group. Next it reads each file's declared number of bytes, in list order, from the same socket
 * into its target file, updating item state around each copy. TransferTask, the sender, uses the
 * key constants here, so both sides must agree on keys and order. Any exception stops the
 * remaining files and is only printed. FlagHolder(false) is then posted.
 */
package app.transfer.net;

import android.net.Uri;

import app.base.net.client.connection.ConnectionManager;
import app.model.FlagHolder;

import com.genonbeta.CoolSocket.CoolSocket;

import core.app.util.storage.StorageUtils;
import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferStateEvent;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;
import lib.transfer.core.util.TransferUtils;

import net.zaldania.service.TransferService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SocketTask extends CoolSocket {
    public static final int port = 1128;
    public static final String keyName = "name";
    public static final String keySize = "size";
    public static final String keyMimeType = "mimeType";

    public final TransferService service;

    public SocketTask(TransferService service) {
        super(port);
        this.service = service;
    }

    @Override
    public void onConnected(ActiveConnection connection) {
        AppDatabase database = AppDatabase.getInstance(service);
        try {
            JSONArray list = new JSONArray(connection.receive().response);
            // Only the path of the storage folder URI is used, so the file writes below go to a
            // plain filesystem path.
            File folder = new File(StorageUtils.getStorageFolder(service).getUri().getPath());

            // The peer's identity comes from the remote socket address.
            Transfer peer = new ConnectionManager().createTransfer(connection);
            peer.lastModified = System.currentTimeMillis();
            database.publish(peer);
            TransferGroup group = new TransferGroup();
            database.publish(group);
            // The group is published before the entry and items that refer to group.id.
            database.publish(new TransferGroup.Entry(group.id, peer.id));

            List<TransferItem> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                TransferItem item = new TransferItem();
                item.transferId = group.id;
                item.type = TransferItem.Type.INCOMING;
                // getName keeps only the last path segment, so a sent name like "a/b.txt" is saved
                // as "b.txt" directly in the folder.
                item.name = new File(json.getString(keyName)).getName();
                item.size = json.getLong(keySize);
                // A missing MIME type becomes null instead of failing the item.
                item.mimeType = json.optString(keyMimeType, null);
                // Two descriptors with the same name map to one path, and the later write replaces
                // the earlier file.
                item.uri = Uri.fromFile(new File(folder, item.name)).toString();
                database.publish(item);
                items.add(item);
            }
            // Posted before any bytes arrive, so listeners can show the items while they are still
            // pending.
            EventBus.getDefault().post(new TransferStateEvent(TransferItem.Type.INCOMING, group.id));

            InputStream in = connection.getSocket().getInputStream();
            byte[] buffer = new byte[8192];
            for (TransferItem item : items) {
                long startedAt = System.currentTimeMillis();
                TransferUtils.update(database, item, TransferItem.State.IN_PROGRESS, 0, 0);
                try (OutputStream out = new FileOutputStream(Uri.parse(item.uri).getPath())) {
                    for (long left = item.size; left > 0; ) {
                        // As on the sender, reads stop at the remaining size so the next file's
                        // bytes stay in the stream; for example, 20000 bytes read 8192, 8192 and
                        // then 3616.
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        // End of stream before the declared size marks the item interrupted and
                        // aborts the rest.
                        if (read == -1) {
                            TransferUtils.update(database, item, TransferItem.State.INTERRUPTED, 0, 0);
                            throw new EOFException(item.name);
                        }
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                }
                TransferUtils.update(database, item, TransferItem.State.DONE, item.size,
                        System.currentTimeMillis() - startedAt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new FlagHolder(false));
    }
}
