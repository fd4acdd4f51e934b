/*
 * Runs each EventQueries call on the supplied dispatcher via withContext, so callers may suspend
 * from any thread while the blocking SQLite work happens on that dispatcher.
 */
package ru.mw.common.analytics.db

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class EventDaoProd(
    private val database: AnalyticsDatabase,
    private val dispatcher: CoroutineDispatcher
) : EventDao {

    override suspend fun getEvents(limit: Long): List<Analytics> = withContext(dispatcher) {
        // executeAsList reads every row up to limit into memory at once.
        database.eventQueries.getEvents(limit).executeAsList()
    }

    override suspend fun insertEvent(body: String) = withContext(dispatcher) {
        database.eventQueries.insertEvent(body)
    }

    override suspend fun deleteEvents(ids: Collection<Long>) = withContext(dispatcher) {
        database.eventQueries.deleteEvents(ids)
    }
}
