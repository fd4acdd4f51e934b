/*
 * Builds an Android SQLite driver over a fixed database file, using the Database schema to create
 * its tables.
 */
package ru.mw.qlogger.db

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class DriverFactory(private val context: Context) {
    fun createDriver() : SqlDriver {
        return AndroidSqliteDriver(Database.Schema, context, DATABASE_NAME)
    }

    companion object {
        private const val DATABASE_NAME = "qlogger.db"
    }
}
