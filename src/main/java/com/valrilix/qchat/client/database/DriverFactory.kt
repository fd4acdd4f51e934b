/*
 * Creates an Android SQLite driver for the ChatDatabase schema on the file AppDatabase.db.
 * AndroidSqliteDriver creates the tables from the schema when the file is new.
 */
package com.valrilix.qchat.client.database

import android.app.Application
import com.valrilix.qchat.cinterop.ChatDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DriverFactory(
    private val application: Application
) {

    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(
            schema = ChatDatabase.schema(),
            context = application,
            name = "AppDatabase.db"
        )
    }
}
