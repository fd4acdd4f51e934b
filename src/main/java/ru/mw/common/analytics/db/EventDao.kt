/*
 * Suspending event storage: read up to a limit, insert, delete by ids.
 */
package ru.mw.common.analytics.db

interface EventDao {

    suspend fun getEvents(limit: Long): List<Analytics>

    suspend fun insertEvent(body: String)

    suspend fun deleteEvents(ids: Collection<Long>)
}
