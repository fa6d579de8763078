/*
 * Helpers that save transfer records to the database and announce item progress on the default
 * EventBus.
 */
package lib.transfer.core.util;

import core.transfer.common.database.AppDatabase;
import core.transfer.common.event.TransferItemEvent;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferItem;

import org.greenrobot.eventbus.EventBus;

public class TransferUtils {
    /**
     * Builds a result row that ties the transfer's id to the given address, publishes it, and
     * returns the same object.
     */
    public static Transfer.Result createResult(AppDatabase database, Transfer transfer, String address) {
        Transfer.Result result = new Transfer.Result(transfer.id, address);
        database.publish(result);
        return result;
    }

    public static void update(AppDatabase database, TransferItem item, TransferItem.State state, long transferredBytes,
                              long elapsedTime) {
        // The fields are set first, then the item is published, and only after that is a
        // TransferItemEvent with the item id posted on the default EventBus.
        item.state = state;
        item.state.transferredBytes = transferredBytes;
        item.elapsedTime = elapsedTime;
        database.publish(item);
        EventBus.getDefault().post(new TransferItemEvent(item.id));
    }
}
