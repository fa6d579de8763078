package lib.transfer.core.util;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.Transfer;

public class TransferUtils {
    /** Records how the peer was reached: its id and the address it answered on. */
    public static Transfer.Result createResult(AppDatabase database, Transfer transfer, String address) {
        Transfer.Result result = new Transfer.Result(transfer.id, address);
        database.publish(result);
        return result;
    }
}
