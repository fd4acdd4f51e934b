/*
 * Entry point to the analytics database, whose companion hands out the schema for driver setup and
 * builds instances from a driver.
 */
package ru.mw.common.analytics.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.common.analytics.db.common.newInstance
import ru.mw.common.analytics.db.common.schema

public interface AnalyticsDatabase : Transacter {
  public val eventQueries: EventQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = AnalyticsDatabase::class.schema

    /**
     * Lets callers write AnalyticsDatabase(driver); DatabaseDriverFactory opens such a driver with
     * Schema.
     */
    public operator fun invoke(
      driver: SqlDriver
    ): AnalyticsDatabase = AnalyticsDatabase::class.newInstance(driver)
  }
}
