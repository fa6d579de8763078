/*
 * Is an event naming a transfer direction and a group id; WebShareServer posts INCOMING with the
 * new group's id after recording uploads.
 */
package core.transfer.common.event;

import lib.transfer.core.model.TransferItem;

public class TransferStateEvent {
    public final TransferItem.Type type;
    public final long groupId;

    public TransferStateEvent(TransferItem.Type type, long groupId) {
        this.type = type;
        this.groupId = groupId;
    }
}
