/*
 * Database row models for a transfer and for each address recorded against a transfer's result.
 * Each model writes itself to ContentValues for storage, rebuilds its fields from ContentValues
 * when read back, and supplies a select query that finds its own row. A transfer is matched by its
 * string id, and a result by id and address together.
 */
package lib.transfer.core.model;

import android.content.ContentValues;

import com.genonbeta.android.database.SQLQuery;

import core.transfer.common.database.AppDatabase;

public class Transfer implements AppDatabase.DatabaseObject {
    public static final String table = "transfer";

    public String id;
    public String label;
    public long lastModified;

    public Transfer(String id) {
        this.id = id;
    }

    @Override
    public SQLQuery.Select getWhere() {
        // The id is passed as a bound argument for the placeholder, not pasted into the where
        // text.
        return new SQLQuery.Select(table).setWhere("id=?", id);
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("label", label);
        values.put("lastModified", lastModified);
        return values;
    }

    @Override
    public void reconstruct(ContentValues values) {
        id = values.getAsString("id");
        label = values.getAsString("label");
        // getAsLong returns null when the column is missing, and unboxing that into the primitive
        // field throws NullPointerException.
        lastModified = values.getAsLong("lastModified");
    }

    public static class Result implements AppDatabase.DatabaseObject {
        public static final String table = "transferResult";

        public String id;
        public String address;

        public Result(String id, String address) {
            this.id = id;
            this.address = address;
        }

        @Override
        public SQLQuery.Select getWhere() {
            // Keyed on both columns, so one transfer can have a separate result row for each
            // address.
            return new SQLQuery.Select(table).setWhere("id=? AND address=?", id, address);
        }

        @Override
        public ContentValues getValues() {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("address", address);
            // Only the two key columns are stored, so a result row carries no data beyond the
            // pair.
            return values;
        }

        @Override
        public void reconstruct(ContentValues values) {
            id = values.getAsString("id");
            address = values.getAsString("address");
        }
    }
}
