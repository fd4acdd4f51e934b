/*
 * Queues log events locally as JSON text and uploads them in batches. saveEvent serializes an
 * EventDto and inserts it through the dao with its epoch millis. sendEvents reads up to batchSize
 * stored rows and sends their bodies as one EventsList through the api. It then deletes just those
 * rows by id.
 */
package ru.mw.qlogger.processor

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.logging.Logger2
import ru.mw.qlogger.api.LoggerApi
import ru.mw.qlogger.db.EventDao2
import ru.mw.qlogger.model.EventDto
import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.EventsList
import ru.mw.qlogger.model.Meta.Meta
import app.time.UtcTimestamp

internal open class EventsProcessor(
    private val api: LoggerApi,
    protected val dao: EventDao2,
    private val platformLogger: Logger2,
    private val batchSize: Int = 100,
) {
    /**
     * Fields equal to their declared defaults are left out of each stored body.
     */
    private val json = Json { encodeDefaults = false }

    internal suspend fun saveEvent(
        message: String,
        tags: Set<String>?,
        code: String?,
        level: EventLevel?,
        meta: Meta?,
        details: Map<String, String>?,
        timestamp: UtcTimestamp = UtcTimestamp.now(),
    ) {
        val eventDto = EventDto(
            message = message,
            tags = tags,
            code = code,
            level = level,
            meta = meta,
            timestamp = timestamp.toString(),
            details = details,
        )
        val data = json.encodeToString(eventDto)

        dao.insertEvent(
            timestamp = timestamp.getEpochMillis(),
            body = data,
        )
        platformLogger.log(TAG, "Save event: $data")
    }

    @Suppress("CyclomaticComplexMethod")
    internal suspend fun sendEvents(): Int {
        val eventsToSend = dao.getEvents(batchSize.toLong())

        return if (eventsToSend.isEmpty()) {
            platformLogger.log(TAG, "Post events: {}")
            // Here this is 0, which tells the caller nothing was queued.
            eventsToSend.size
        } else {
            val pack = EventsList(
                events = eventsToSend
                    .map { Json.parseToJsonElement(it.body) },
            )
            val data = json.encodeToString(pack)

            api.eventBatch(data)
            // Deletion runs only after eventBatch returns, so if the upload throws, the rows stay
            // and are read again on the next call.
            dao.deleteEvents(eventsToSend.map { it.id })

            platformLogger.log(TAG, "Post events: $data")
            eventsToSend.size
        }
    }

    private companion object {
        private const val TAG = "QLogger"
    }
}
