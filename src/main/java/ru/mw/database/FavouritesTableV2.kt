/*
 * Builds the second favourites schema for TableMigrationHelper, which creates either the real
 * table or its "_temp" copy from this SQL.
 */
package ru.mw.database

import android.database.sqlite.SQLiteDatabase

class FavouritesTableV2(db: SQLiteDatabase) : TableMigrationHelper(db, "favourites") {

    /**
     * Repeats the first schema's columns in the same order up to nextPaymentDate, then appends
     * three nullable text columns for a favourite's status and the reason and message that
     * describe it.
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
                    "nextPaymentDate TEXT, " +
                    "favourite_status TEXT, " +
                    "favourite_status_desc_reason TEXT, " +
                    "favourite_status_desc_message TEXT" +
                    ")"

}
