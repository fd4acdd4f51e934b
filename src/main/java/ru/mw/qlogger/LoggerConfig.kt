/*
 * LoggerConfig holds mutable logger settings with their defaults and assembles the logger from
 * them. When enabled, it builds the HTTP client, the API client, and an event DAO over a database
 * from the driver factory. Those feed an EventsProcessor, which is wrapped in QLoggerProd together
 * with the meta provider, the exception handler and the send interval. When disabled, it returns
 * NoOpLogger and creates none of these dependencies.
 */
package ru.mw.qlogger

import meta.DefaultMetaProvider
import app.logging.AndroidLogger
import app.logging.ExceptionHandler2
import app.logging.NoOpExceptionHandler
import app.logging.NoOpLogger as NoOpInternalLogger
import coroutine.dispatchers.defaultDispatcher
import coroutine.dispatchers.ioDispatcher
import coroutine.dispatchers.mainDispatcher
import io.ktor.client.engine.HttpClientEngine
import io.ktor.http.Url
import ru.mw.qlogger.api.LoggerApi
import ru.mw.qlogger.api.LoggerApiProd
import ru.mw.qlogger.db.Database
import ru.mw.qlogger.db.DriverFactory
import ru.mw.qlogger.db.EventDaoProd2
import ru.mw.qlogger.network.createHttpClient
import ru.mw.qlogger.network.createPinnedEngine
import ru.mw.qlogger.processor.EventsProcessor

class LoggerConfig(var dbDriverFactory: DriverFactory) {
    var pins: List<String> = emptyList()
    var baseUrl: Url = Url(BASE_URL)
    var engine: HttpClientEngine? = null
    var apiClient: LoggerApi? = null
    var metaProvider: MetaProvider = DefaultMetaProvider()
    var exceptionHandler: ExceptionHandler2 = NoOpExceptionHandler()
    /**
     * The interval in milliseconds passed to QLoggerProd, where 20000L is 20 seconds.
     */
    var intervalMillis: Long = 20000L
    /**
     * This value is passed to EventsProcessor as its batch size.
     */
    var batchSize: Int = 100
    var enabled = true
    /**
     * If true, the internal diagnostic logger is AndroidLogger; otherwise it is a no-op.
     */
    var alternateHandler = false


    fun createLogger(): QLogger {
        return if (enabled) {
            // The HTTP client is built even when a custom API client is supplied
            val httpClient = createHttpClient(baseUrl, engine ?: createPinnedEngine(baseUrl, pins))
            val apiClient = apiClient ?: LoggerApiProd(
                httpClient,
                mainDispatcher()
            )
            // The database driver is created fresh on each createLogger call, and the DAO runs on
            // the IO dispatcher.
            val dao = EventDaoProd2(Database(dbDriverFactory.createDriver()), ioDispatcher())

            val logger = if (alternateHandler) AndroidLogger() else NoOpInternalLogger()

            val processor = EventsProcessor(
                apiClient, dao,
                logger, batchSize
            )
            // The same internal logger instance is shared by the processor and QLoggerProd.
            QLoggerProd(
                processor, metaProvider, logger, exceptionHandler, defaultDispatcher(), intervalMillis
            )
        } else {
            NoOpLogger()
        }
    }

    companion object {
        const val BASE_URL = "https://edge.example/"
    }
}
