/*
 * Is an event that carries only the id of one transfer item.
 */
package core.transfer.common.event;

public class TransferItemEvent {
    public final long itemId;

    public TransferItemEvent(long itemId) {
        this.itemId = itemId;
    }
}
