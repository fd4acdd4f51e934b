/*
 * Typed entry point to the SQLDelight database: it exposes the event queries, supplies the schema
 * for creating drivers, and builds instances from a driver.
 */
package ru.mw.qlogger.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.qlogger.db.qlogger.newInstance
import ru.mw.qlogger.db.qlogger.schema

interface Database : Transacter {
    val eventQueries: EventQueries2

    companion object {
        val Schema: SqlDriver.Schema
            get() = Database::class.schema
        operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
    }
}
