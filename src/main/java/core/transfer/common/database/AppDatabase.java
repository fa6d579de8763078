/*
 * Is the SQLite store for transfers, transfer results, groups with their entries, and transfer
 * items, with generic read, save and delete for any DatabaseObject. Each object names its table
 * and WHERE clause through getWhere, gives its columns through getValues and rebuilds itself from
 * a row in reconstruct. publish and remove send an in-app broadcast after writing, and getInstance
 * shares one helper per application context.
 */
package core.transfer.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.genonbeta.android.database.SQLQuery;

import java.util.ArrayList;
import java.util.List;

import core.data.app.StringLookup;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;
import lib.transfer.core.model.TransferItem;

public class AppDatabase extends SQLiteOpenHelper {
    public static final String actionDatabaseChange = StringLookup.get("");
    public static final String extraTableName = StringLookup.get("");

    private static AppDatabase instance;
    private final Context context;

    public interface DatabaseObject {
        SQLQuery.Select getWhere();

        ContentValues getValues();

        void reconstruct(ContentValues values);

        /**
         * Called by publish only after an insert, with the new row id, so an object can take a
         * generated key.
         */
        default void onInserted(long rowId) {
        }
    }

    private AppDatabase(Context context) {
        // Database file transfer.db at schema version 1.
        super(context, "transfer.db", null, 1);
        this.context = context;
    }

    public static synchronized AppDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Synchronized, so concurrent first calls share one helper; a new one replaces the cache
        // only when the application context differs.
        if (instance == null || instance.context != appContext)
            instance = new AppDatabase(appContext);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is first created, so table changes here reach only new
        // installs.
        db.execSQL("CREATE TABLE " + Transfer.table + " (id TEXT PRIMARY KEY, label TEXT, lastModified INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + Transfer.Result.table + " (id TEXT, address TEXT, PRIMARY KEY (id, address))");
        db.execSQL("CREATE TABLE " + TransferGroup.table + " (id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TransferGroup.Entry.table + " (groupId INTEGER NOT NULL, data TEXT, PRIMARY KEY (groupId, data))");
        db.execSQL("CREATE TABLE " + TransferItem.table + " (id INTEGER PRIMARY KEY, transferId INTEGER NOT NULL, name TEXT,"
                + " size INTEGER NOT NULL, mimeType TEXT, uri TEXT, description TEXT, elapsedTime INTEGER NOT NULL,"
                + " type TEXT, state TEXT NOT NULL, transferredBytes INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public <T extends DatabaseObject> ArrayList<T> castQuery(SQLQuery.Select select, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        String table = select.tableName;
        // a hidden table name is "": the type's own table
        if (table == null || table.isEmpty())
            table = newObject(type).getWhere().tableName;
        // A missing or empty WHERE becomes null, reading the whole table, and its arguments are
        // dropped with it.
        String where = select.where == null || select.where.isEmpty() ? null : select.where;

        // The cursor is closed by try-with-resources even if reconstruct throws.
        try (Cursor cursor = getReadableDatabase().query(table, null, where, where == null ? null : select.whereArgs,
                null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Each row gets a fresh instance through newObject, so T needs an accessible
                // no-argument constructor.
                T object = newObject(type);
                object.reconstruct(values);
                list.add(object);
            }
        }
        return list;
    }

    public void reconstruct(DatabaseObject object) {
        SQLQuery.Select where = object.getWhere();
        try (Cursor cursor = getReadableDatabase().query(where.tableName, null, where.where, where.whereArgs,
                null, null, null)) {
            // Unlike castQuery, a missing row is an error naming the table and the WHERE clause.
            if (!cursor.moveToFirst())
                throw new IllegalStateException("No row in " + where.tableName + " for " + where.where);
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            object.reconstruct(values);
        }
    }

    public void publish(DatabaseObject object) {
        SQLQuery.Select where = object.getWhere();
        ContentValues values = object.getValues();
        SQLiteDatabase db = getWritableDatabase();
        // Update first; only when no row matched is the row inserted. Example: a new TransferGroup
        // updates 0 rows, so it is inserted and onInserted gets its row id. insertOrThrow throws
        // on a failed insert instead of returning -1.
        if (db.update(where.tableName, values, where.where, where.whereArgs) == 0)
            object.onInserted(db.insertOrThrow(where.tableName, null, values));
        notifyChange();
    }

    public void remove(List<? extends DatabaseObject> objects) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction covers every deletion: if any delete throws, setTransactionSuccessful is
        // skipped and none of them are kept.
        db.beginTransaction();
        try {
            for (DatabaseObject object : objects) {
                SQLQuery.Select where = object.getWhere();
                db.delete(where.tableName, where.where, where.whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only when the transaction committed, since an exception skips this line.
        notifyChange();
    }

    private void notifyChange() {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent(actionDatabaseChange)
                .putExtra(extraTableName, StringLookup.get(""))
                .setPackage(context.getPackageName()));
    }

    private static <T> T newObject(Class<T> type) {
        try {
            // Reflection failures become IllegalArgumentException carrying the class name.
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
