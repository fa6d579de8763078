/*
 * Database model for one file in a transfer, holding its name, size, MIME type, location,
 * direction and progress. getValues stores both enums by name and puts the state's
 * transferredBytes in its own column. reconstruct reverses this with valueOf. The id is written as
 * null while it is 0 and is filled in by onInserted after an insert. The selected flag is not
 * among the stored values.
 */
package lib.transfer.core.model;

import android.content.ContentValues;

import com.genonbeta.android.database.SQLQuery;

import core.transfer.common.database.AppDatabase;

public class TransferItem implements AppDatabase.DatabaseObject {
    public static final String table = "transferItem";

    public long id;
    public long transferId;
    public String name;
    public long size;
    public String mimeType;
    public String uri;
    public String description;
    public long elapsedTime;
    public Type type;
    /**
     * A new item starts as PENDING; getValues calls state.name() without a null check.
     */
    public State state = State.PENDING;
    public boolean selected;

    public enum Type {
        INCOMING,
        OUTGOING
    }

    public enum State {
        PENDING,
        INTERRUPTED,
        REMOVED,
        IN_PROGRESS,
        DONE;

        public long transferredBytes;
    }

    @Override
    public SQLQuery.Select getWhere() {
        return new SQLQuery.Select(table).setWhere("id=?", String.valueOf(id));
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // As in the group model, an unsaved id of 0 is sent as null and replaced through
        // onInserted.
        values.put("id", id == 0 ? null : id);
        values.put("transferId", transferId);
        values.put("name", name);
        values.put("size", size);
        values.put("mimeType", mimeType);
        values.put("uri", uri);
        values.put("description", description);
        values.put("elapsedTime", elapsedTime);
        // Enums are stored by constant name, so Type.OUTGOING becomes the text OUTGOING; a null
        // type stays null in the column.
        values.put("type", type == null ? null : type.name());
        values.put("state", state.name());
        values.put("transferredBytes", state.transferredBytes);
        return values;
    }

    @Override
    public void reconstruct(ContentValues values) {
        id = values.getAsLong("id");
        transferId = values.getAsLong("transferId");
        name = values.getAsString("name");
        size = values.getAsLong("size");
        mimeType = values.getAsString("mimeType");
        uri = values.getAsString("uri");
        description = values.getAsString("description");
        elapsedTime = values.getAsLong("elapsedTime");
        // A null type column maps back to null; any other text must match a constant name exactly,
        // or valueOf throws IllegalArgumentException.
        type = values.getAsString("type") == null ? null : Type.valueOf(values.getAsString("type"));
        state = State.valueOf(values.getAsString("state"));
        // Set after state, because the byte count is kept on the state value that was just
        // assigned.
        state.transferredBytes = values.getAsLong("transferredBytes");
    }

    @Override
    public void onInserted(long rowId) {
        id = rowId;
    }
}
