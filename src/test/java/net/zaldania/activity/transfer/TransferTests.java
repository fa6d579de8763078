/*
 * Helpers shared by the transfer screen tests. group stores an empty group and returns the id the
 * database gave it. item stores one item under that group that points at a new empty file in the
 * cache folder. row returns the view of a bound row.
 */
package net.zaldania.activity.transfer;

import static net.zaldania.activity.Ui.idle;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;

/** The transfer tests' records and rows. */
class TransferTests {

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not yet bound, which would throw
        // on itemView, so pending work is run first.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static long group(Context context) {
        TransferGroup group = new TransferGroup();
        AppDatabase.getInstance(context).publish(group);
        return group.id;
    }

    /** An item of 1000 bytes moved in 2 s, whose file exists in the cache folder. */
    static File item(Context context, long groupId, TransferItem.Type type, TransferItem.State state, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // createNewFile returns false for an existing file, so using a name twice in one test
        // fails here.
        assertTrue(file.createNewFile());
        TransferItem item = new TransferItem();
        item.transferId = groupId;
        item.name = name;
        // The declared size is 1000 even though the file on disk is empty.
        item.size = 1000;
        item.elapsedTime = 2000;
        item.mimeType = "text/plain";
        item.uri = Uri.fromFile(file).toString();
        item.type = type;
        item.state = state;
        AppDatabase.getInstance(context).publish(item);
        return file;
    }
}
