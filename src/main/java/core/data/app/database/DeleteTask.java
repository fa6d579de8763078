/*
 * Is a worker-service task whose run step simply runs a prepared DeleteItems; the context is not
 * needed.
 */
package core.data.app.database;

import android.content.Context;

import core.transfer.common.database.AppDatabase;
import net.zaldania.service.WorkerService;

public class DeleteTask extends WorkerService.Task {
    public final DeleteItems deleteItems;

    public DeleteTask(AppDatabase database, DeleteItems deleteItems) {
        this.deleteItems = deleteItems;
    }

    @Override
    public void onRun(Context context) {
        deleteItems.run();
    }
}
