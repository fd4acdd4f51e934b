/*
 * Sends one JSON event or a batch and returns the response text.
 */
package ru.mw.qlogger.api

interface LoggerApi {
    suspend fun eventBatch(eventListBody: String): String?

    suspend fun event(eventBody: String): String?
}
