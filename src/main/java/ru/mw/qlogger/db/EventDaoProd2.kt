/*
 * Implements event storage by running each SQLDelight query on the injected dispatcher, so
 * blocking database work stays off the caller's thread.
 */
package ru.mw.qlogger.db

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class EventDaoProd2(
    private val database: Database,
    private val dispatcher: CoroutineDispatcher,
): EventDao2 {

    override suspend fun insertEvent(timestamp: Long, body: String) {
        withContext(dispatcher) {
            database.eventQueries.insertEvent(timestamp, body)
        }
    }

    override suspend fun deleteEvents(ids: Collection<Long>) {
        withContext(dispatcher) {
            database.eventQueries.deleteEvents(ids)
        }
    }

    override suspend fun getEvents(limit: Long): List<ru.mw.qlogger.db.Event> =
        withContext(dispatcher) {
            // executeAsList runs the query at once and returns every row it produces.
            database.eventQueries.getEvents(limit).executeAsList()
        }
}
