package core.transfer.common.event;

/** An item of a transfer changed in the database. */
public class TransferItemEvent {
    public final long itemId;

    public TransferItemEvent(long itemId) {
        this.itemId = itemId;
    }
}
