/*
 * Is a Runnable that, when run, removes the given file items from the database in one transaction.
 */
package core.data.app.database;

import java.util.List;

import core.transfer.common.database.AppDatabase;
import app.adapter.FileListAdapter;

public class DeleteItems implements Runnable {
    public final AppDatabase database;
    public final List<FileListAdapter.FileItem> items;

    public DeleteItems(AppDatabase database, List<FileListAdapter.FileItem> items) {
        this.database = database;
        this.items = items;
    }

    @Override
    public void run() {
        database.remove(items);
    }
}
