/*
 * Suspend operations to store, fetch with a limit, and delete events.
 */
package ru.mw.qlogger.db

interface EventDao2 {
    suspend fun insertEvent(timestamp: Long, body: String)

    suspend fun deleteEvents(ids: Collection<Long>)

    suspend fun getEvents(limit: Long): List<Event>
}
