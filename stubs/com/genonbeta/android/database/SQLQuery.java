/*
 * Stand-in for the maker's database library (com.genonbeta.android.database), which no registry
 * serves: written from this app's calls alone. A Select names a table and a where clause with its
 * arguments; the app's database runs it.
 */
package com.genonbeta.android.database;

public class SQLQuery {

    public static class Select {
        public final String tableName;
        public String where;
        public String[] whereArgs;

        public Select(String tableName) {
            this.tableName = tableName;
        }

        public Select setWhere(String where, String... whereArgs) {
            this.where = where;
            this.whereArgs = whereArgs;
            return this;
        }
    }
}
