/*
 * Database models for a transfer group with a numeric id and for the data entries attached to a
 * group. A group writes its id as null while it is still 0, and onInserted stores the row id
 * returned by the insert. A group therefore has to be inserted before its id is used to build
 * Entry rows. Entries are matched by group id and data string together.
 */
package lib.transfer.core.model;

import android.content.ContentValues;

import com.genonbeta.android.database.SQLQuery;

import core.transfer.common.database.AppDatabase;

public class TransferGroup implements AppDatabase.DatabaseObject {
    public static final String table = "transferGroup";

    public long id;

    public TransferGroup() {
    }

    public TransferGroup(long id) {
        this.id = id;
    }

    @Override
    public SQLQuery.Select getWhere() {
        // The numeric id is turned into a string because the bound arguments are strings.
        return new SQLQuery.Select(table).setWhere("id=?", String.valueOf(id));
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // Zero marks an unsaved group and is written as null rather than as id 0; after an insert,
        // onInserted puts the new row id in its place.
        values.put("id", id == 0 ? null : id);
        return values;
    }

    @Override
    public void reconstruct(ContentValues values) {
        // Throws on unboxing if the id column is absent or null.
        id = values.getAsLong("id");
    }

    @Override
    public void onInserted(long rowId) {
        id = rowId;
    }

    public static class Entry implements AppDatabase.DatabaseObject {
        public static final String table = "transferGroupEntry";

        public long groupId;
        public String data;

        public Entry() {
        }

        public Entry(long groupId, String data) {
            this.groupId = groupId;
            this.data = data;
        }

        @Override
        public SQLQuery.Select getWhere() {
            // Both columns are needed to pick out one entry, since a group can hold many data
            // values.
            return new SQLQuery.Select(table).setWhere("groupId=? AND data=?", String.valueOf(groupId), data);
        }

        @Override
        public ContentValues getValues() {
            ContentValues values = new ContentValues();
            values.put("groupId", groupId);
            values.put("data", data);
            return values;
        }

        @Override
        public void reconstruct(ContentValues values) {
            groupId = values.getAsLong("groupId");
            data = values.getAsString("data");
        }
    }
}
