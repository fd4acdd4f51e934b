/*
 * Builds the first schema of the favourites table for TableMigrationHelper, which runs this SQL
 * under the real table name in createTable and under the "_temp" name in recreateTable.
 */
package ru.mw.database

import android.database.sqlite.SQLiteDatabase

class FavouritesTableV1(db: SQLiteDatabase) : TableMigrationHelper(db, "favourites") {

    /**
     * Uses the tableName argument, not the helper's property, so one statement serves both names;
     * omitted currencies default to 643 and isLastDay to 0.
     */
    override fun createTableSql(tableName: String) =
            "CREATE TABLE $tableName " +
                    "(_id INTEGER PRIMARY KEY, " +
                    "account TEXT NOT NULL, " +
                    "favourite_id INTEGER NOT NULL, " +
                    "title TEXT, " +
                    "transliterated_title TEXT, " +
                    "payment_account TEXT, " +
                    "amount TEXT, " +
                    "from_currency INTEGER DEFAULT '643', " +
                    "to_currency INTEGER DEFAULT '643', " +
                    "provider_id INTEGER, " +
                    "provider_name TEXT, " +
                    "provider_logo_url TEXT, " +
                    "normalized_title TEXT, " +
                    "extras TEXT, " +
                    "schedule_status TEXT, " +
                    "isLastDay INTEGER DEFAULT '0', " +
                    "nextPaymentDate TEXT" +
                    ")"
}
