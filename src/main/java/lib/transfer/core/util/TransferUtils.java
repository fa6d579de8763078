package lib.transfer.core.util;

import core.transfer.common.database.AppDatabase;
import lib.transfer.core.model.Transfer;

public class TransferUtils {
    public static Transfer.Result createResult(AppDatabase database, Transfer transfer, String address) {
        Transfer.Result result = new Transfer.Result(transfer.id, address);
        database.publish(result);
        return result;
    }
}
