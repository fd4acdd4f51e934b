/*
 * Runs the Analytics table's SQL through the driver and keeps readers informed of changes. Reads
 * are lazy Query objects tied to the getEvents list; insertEvent and deleteEvents write through
 * the driver, then notifyQueries prompts the queries in that list to tell their listeners the
 * results changed.
 */
package ru.mw.common.analytics.db.common

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.`internal`.copyOnWriteList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.common.analytics.db.Analytics
import ru.mw.common.analytics.db.EventQueries

internal class EventQueriesImpl(
  private val database: AnalyticsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), EventQueries {
  /**
   * Live queries from GetEventsQuery join this list; copy-on-write lets notification iterate while
   * listeners are added or removed.
   */
  internal val getEvents: MutableList<Query<*>> = copyOnWriteList()

  public override fun <T : Any> getEvents(limit: Long, mapper: (id: Long, body: String) -> T): Query<T>
      = GetEventsQuery(limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun getEvents(limit: Long): Query<Analytics> = getEvents(limit) { id, body ->
    Analytics(
      id,
      body
    )
  }

  public override fun insertEvent(body: String) {
    driver.execute(1587392163, """
        |INSERT INTO Analytics(body)
        |VALUES(?)
        """.trimMargin(), 1) {
      bindString(1, body)
    }
    notifyQueries(1587392163) { database.eventQueries.getEvents }
  }

  public override fun deleteEvents(ids: Collection<Long>) {
    // For three ids this yields (?, ?, ?), bound below to positions 1 to 3.
    val idsIndexes = createArguments(count = ids.size)
    driver.execute(null, """DELETE FROM Analytics WHERE id IN $idsIndexes""", ids.size) {
      ids.forEachIndexed { index, ids_ ->
          bindLong(index + 1, ids_)
      }
    }
    notifyQueries(450390946) { database.eventQueries.getEvents }
  }

  private inner class GetEventsQuery<out T : Any>(
    public val limit: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getEvents, mapper) {
    /**
     * Runs on every execution of the Query, rebinding limit; with no ORDER BY, row order is up to
     * SQLite.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(996413393, """
        |SELECT * FROM Analytics LIMIT ?
        """.trimMargin(), 1) {
      bindLong(1, limit)
    }

    public override fun toString(): String = "Event.sq:getEvents"
  }
}
