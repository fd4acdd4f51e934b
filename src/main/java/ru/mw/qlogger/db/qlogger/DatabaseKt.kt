/*
 * Extension members on the Database class reference give the event schema and build an
 * EventDatabase over a supplied driver.
 */
package ru.mw.qlogger.db.qlogger

import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import ru.mw.qlogger.db.Database

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = EventDatabase.EventDatabaseSchema

internal fun KClass<Database>.newInstance(driver: SqlDriver): Database = EventDatabase(driver)
