/*
 * Query contract for the event table: insert, delete by a set of ids, and fetch with a limit,
 * optionally mapping each row.
 */
package ru.mw.qlogger.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

@Suppress("UNCHECKED_CAST")
interface EventQueries2 : Transacter {
    fun deleteEvents(id: Collection<Long>)
    fun getEvents(limit: Long): Query<Event>
    fun <T : Any> getEvents(limit: Long, mapper: (
        id: Long,
        timestamp: Long,
        body: String
    ) -> T): Query<T>
    fun insertEvent(timestamp: Long, body: String)
}
