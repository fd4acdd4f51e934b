/*
 * Ties a driver to the database, sharing its transactions through TransacterImpl and holding one
 * EventQueriesImpl; the nested Schema describes the table at version 1.
 */
package ru.mw.common.analytics.db.common

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.common.analytics.db.AnalyticsDatabase

internal class AnalyticsDatabaseImpl(
  driver: SqlDriver
) : TransacterImpl(driver), AnalyticsDatabase {
  public override val eventQueries: EventQueriesImpl = EventQueriesImpl(this, driver)

  internal object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      // INTEGER PRIMARY KEY makes id SQLite's rowid, so inserts that omit id get one assigned
      // automatically.
      driver.execute(null, """
          |CREATE TABLE Analytics (
          |  id INTEGER PRIMARY KEY,
          |  body TEXT NOT NULL
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
