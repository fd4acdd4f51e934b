/*
 * Statements on the Analytics table; the mapper overload of getEvents lets callers build any type
 * from id and body.
 */
package ru.mw.common.analytics.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface EventQueries : Transacter {
  public fun <T : Any> getEvents(limit: Long, mapper: (id: Long, body: String) -> T): Query<T>

  public fun getEvents(limit: Long): Query<Analytics>

  public fun insertEvent(body: String)

  public fun deleteEvents(ids: Collection<Long>)
}
