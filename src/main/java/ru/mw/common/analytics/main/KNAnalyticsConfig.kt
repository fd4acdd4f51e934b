/*
 * Holds the settings for the analytics tracker and builds the tracker in configure(). If tracking
 * is disabled, or if any build step throws, configure() returns a tracker that only logs.
 * Otherwise it builds an HTTP client, an API, a database-backed event DAO and an EventsProcessor,
 * and hands them to KNAnalyticsProd. Settings must be assigned before configure() to take effect;
 * only metaInfo is also forwarded afterwards, with its keys prefixed by "SA_".
 */
package ru.mw.common.analytics.main

import io.ktor.client.engine.HttpClientEngine
import io.ktor.http.Url

import ru.mw.common.analytics.AnalyticsTracker
import ru.mw.common.analytics.LoggingAnalyticsTracker
import ru.mw.common.analytics.KNAnalyticsProd
import ru.mw.common.analytics.api.KNAnalyticsApi
import ru.mw.common.analytics.api.KNAnalyticsApiProd
import ru.mw.common.analytics.base.dbDispatcher
import ru.mw.common.analytics.base.loggerDispatcher
import ru.mw.common.analytics.base.networkDispatcher
import ru.mw.common.analytics.db.AnalyticsDatabase
import ru.mw.common.analytics.db.DatabaseDriverFactory
import ru.mw.common.analytics.db.EventDaoProd
import ru.mw.common.analytics.network.getClientEngine
import ru.mw.common.analytics.network.getHttpClient
import ru.mw.common.analytics.processor.EventsProcessor
import ru.mw.common.analytics.util.EmptyExceptionHandler
import ru.mw.common.analytics.util.ExceptionHandler
import ru.mw.common.analytics.util.PlatformLogger

class KNAnalyticsConfig(
    internal var dbDriverFactory: DatabaseDriverFactory,
    internal val platformLogger: PlatformLogger,
    internal val host: String,
    internal val path: String,
    internal val token: String
) {
    /**
     * When null, configure() builds an engine from url and pins.
     */
    internal var clientEngine: HttpClientEngine? = null
    /**
     * When null, configure() creates the production API using path and token.
     */
    internal var api: KNAnalyticsApi? = null
    internal var pins: List<String> = emptyList()
    /**
     * Parsed from host at construction.
     */
    internal var url: Url = Url(host)
    internal var exceptionHandler: ExceptionHandler = EmptyExceptionHandler()
    /**
     * Passed to KNAnalyticsProd as its send interval, which is 5 seconds by default.
     */
    internal var sendIntervalMillis = 5000L
    internal var batchSize = 100
    internal var enabled = true
    /**
     * The setter forwards the prefixed map to the processor only after configure() has created it;
     * for example, {"os": "x"} becomes {"SA_os": "x"}.
     */
    internal var metaInfo: Map<String, String> = HashMap()
        set(value) {
            processor?.metaInfo = value.addPrefixToKeys("SA_")
            field = value
        }
    /**
     * Null until configure() reaches the full path; each full call replaces it.
     */
    private var processor: EventsProcessor? = null

    fun configure(): AnalyticsTracker {
        if (!enabled) {
            return LoggingAnalyticsTracker(platformLogger)
        }
        // Any Throwable from building the client, database or processor falls back to the logging
        // tracker, so callers always get a tracker.
        return try {
            val httpClient =
                getHttpClient(url, clientEngine ?: getClientEngine(url, pins))
            val api = api ?: KNAnalyticsApiProd(httpClient, path, networkDispatcher, token)
            val database = AnalyticsDatabase(dbDriverFactory.createDriver())
            val eventDao = EventDaoProd(database, dbDispatcher)

            processor =
                EventsProcessor(
                    api,
                    eventDao,
                    platformLogger,
                    batchSize
                )

            val analyticsProd = KNAnalyticsProd(
                processor!!,
                platformLogger,
                exceptionHandler,
                loggerDispatcher,
                sendIntervalMillis
            )
            analyticsProd.metaInfo = metaInfo.addPrefixToKeys("SA_")
            return analyticsProd
        } catch (e: Throwable) {
            LoggingAnalyticsTracker(platformLogger)
        }
    }
}

private fun Map<String, String>.addPrefixToKeys(prefix: String): Map<String, String> {
    return mapKeys { (key, _) ->
        "$prefix$key"
    }
}
