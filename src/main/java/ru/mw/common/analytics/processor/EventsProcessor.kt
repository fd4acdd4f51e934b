/*
 * Stores analytics events as JSON strings through the DAO and posts them in batches. saveEvent
 * merges the current metaInfo into each event before storing it. sendEvents posts up to batchSize
 * stored rows and deletes those rows once the API call returns.
 */
package ru.mw.common.analytics.processor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.mw.common.analytics.api.KNAnalyticsApi
import ru.mw.common.analytics.db.EventDao
import ru.mw.common.analytics.model.EventsList
import ru.mw.common.analytics.util.PlatformLogger
import ru.mw.common.utils.formatSorted

open class EventsProcessor(
			private val api: KNAnalyticsApi,
			protected val dao: EventDao,
			private val platformLogger: PlatformLogger,
			private val batchSize: Int = 100,
) {
			private val metaInfoHolder = MutableStateFlow<Map<String, String>>(HashMap())
			private val json = Json {
						encodeDefaults = false
			}
			internal var metaInfo: Map<String, String>
						get() = metaInfoHolder.value
						set(value) {
							metaInfoHolder.value = value
						}

			/**
			 * Keys already in the event win over meta info. With event {a=1} and meta {a=2, b=3},
			 * the result is {a=1, b=3}.
			 */
			private fun processEvent(event: Map<String, String>): Map<String, String> {
						val newEvent = event.toMutableMap()
						metaInfo.forEach { (key, value) ->
									if (!newEvent.containsKey(key)) {
												newEvent[key] = value
									}
						}
						return newEvent
			}

			internal suspend fun saveEvent(event: Map<String, String>) {
						val newEvent = processEvent(event)
						val stringEvent = json.encodeToString(newEvent)
						dao.insertEvent(stringEvent)
						// The log shows the event as given, without the merged meta info.
						platformLogger.log("Save event: ${event.formatSorted()}")
			}

			/**
			 * Returns how many rows were read, or zero when there are none. If eventBatch throws,
			 * the rows are not deleted and stay for a later call.
			 */
			internal suspend fun sendEvents(): Int {
						val events = dao.getEvents(batchSize.toLong())
						if (events.isNotEmpty()) {

									val eventsJson = EventsList(
													events.map { Json.parseToJsonElement(it.body) }
									)

									val string = json.encodeToString(eventsJson)
									platformLogger.log("KNAnalytics: Post events: $string")

									val response = api.eventBatch(eventsJson)
									platformLogger.log("KNAnalytics: $response")

									val ids = events.map { it.id }
									dao.deleteEvents(ids)
									platformLogger.log("KNAnalytics: Post events task succeded")
						}
						return events.size
			}
}
