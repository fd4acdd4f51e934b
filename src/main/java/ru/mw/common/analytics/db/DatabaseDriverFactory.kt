/*
 * Opens the Android SQLite file analytics.db, set up through AnalyticsDatabase.Schema, as a driver
 * for AnalyticsDatabase.
 */
package ru.mw.common.analytics.db

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

public class DatabaseDriverFactory(private val context: Context) {
  public fun createDriver(): SqlDriver = AndroidSqliteDriver(AnalyticsDatabase.Schema, context, "analytics.db")
}
