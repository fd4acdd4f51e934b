/*
 * EventDatabase implements Database on a SQLDelight driver and exposes one shared EventQueries2
 * instance bound to itself. Its nested schema object creates the Event table at version 1.
 */
package ru.mw.qlogger.db.qlogger

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.qlogger.db.Database

internal class EventDatabase(
  driver: SqlDriver
) : TransacterImpl(driver), Database {
  override val eventQueries: EventQueries2 = EventQueries2(this, driver)

  object EventDatabaseSchema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserts that omit id get a
      // new key assigned automatically.
      driver.execute(null, """
          |CREATE TABLE Event (
          |  id INTEGER PRIMARY KEY,
          |  timestamp INTEGER NOT NULL,
          |  body TEXT NOT NULL
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
