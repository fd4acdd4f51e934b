/*
 * EventQueries2 runs SQL against the Event table: it inserts events, deletes them by id, and reads
 * the newest ones. Reads are Query objects registered in the getEvents listener list. Both writes
 * call notifyQueries on that list, so any live query re-executes after the data changes.
 */
package ru.mw.qlogger.db.qlogger

import app.delegates.SynchronizedUtils
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import ru.mw.qlogger.db.Event
import ru.mw.qlogger.db.EventQueries2 as EventQueries

internal class EventQueries2(
    private val database: EventDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), EventQueries {
  /**
   * Shared listener list behind every EventsQuery; the writes below notify it.
   */
  val getEvents: MutableList<Query<*>> = SynchronizedUtils.createQueryListeners()

  override fun deleteEvents(ids: Collection<Long>) {
    val idsIndexes = createArguments(count = ids.size)
    // The SQL text changes with the number of ids, so a null identifier keeps this statement out
    // of the driver's statement cache.
    driver.execute(null, "DELETE FROM Event WHERE id IN $idsIndexes", ids.size) {
      // Bind indexes start at 1, so ids [7, 9] bind 7 to 1 and 9 to 2.
      ids.forEachIndexed { index, id_ ->
          bindLong(index + 1, id_)
      }
    }
    notifyQueries(-174924170) { database.eventQueries.getEvents }
  }

  override fun insertEvent(timestamp: Long, body: String) {
    driver.execute(874484047, """
        |INSERT INTO Event(timestamp, body)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindLong(1, timestamp)
          bindString(2, body)
        }
    notifyQueries(874484047) { database.eventQueries.getEvents }
  }

  override fun getEvents(limit: Long): Query<Event> = getEvents(limit) { id, timestamp, body ->
      ru.mw.qlogger.db.Event(id = id,  timestamp =  timestamp,  body =  body)
  }

  /**
   * The non-null assertions hold because each selected column is an integer primary key or NOT
   * NULL.
   */
  override fun <T : Any> getEvents(limit: Long, mapper: (Long, Long, String) -> T):
      Query<T> = EventsQuery(limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  private inner class EventsQuery<out T : Any>(@JvmField val limit: Long, mapper: (SqlCursor) -> T) : Query<T>(getEvents, mapper) {
    /**
     * With limit 10, the ten most recent events by timestamp are returned. In SQLite, LIMIT 0
     * returns no rows and a negative limit returns all rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(857124221,
        "SELECT * FROM Event ORDER BY timestamp DESC LIMIT ?", 1) {
      bindLong(1, limit)
    }

    override fun toString(): kotlin.String = "Event.sq:getEvents"
  }
}
