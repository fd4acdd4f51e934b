/*
 * Fluent builder that assembles a KNAnalyticsConfig from the context and connection arguments,
 * lets callers override its settings, and turns it into an AnalyticsTracker. The config is created
 * once in init, and each with-method mutates that same instance and returns the builder, so calls
 * chain and a later call to the same method overwrites an earlier one. build() delegates to the
 * config's configure(), and getConfig() hands out the same mutable instance rather than a copy.
 */
package ru.mw.common.analytics

import android.content.Context
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.Url
import okhttp3.OkHttpClient
import ru.mw.common.analytics.api.KNAnalyticsApi
import ru.mw.common.analytics.db.DatabaseDriverFactory
import ru.mw.common.analytics.main.KNAnalyticsConfig
import ru.mw.common.analytics.util.ExceptionHandler
import ru.mw.common.analytics.util.PlatformLogger

class KNAnalyticsBuilder(
    context: Context,
    platformLogger: PlatformLogger,
    host: String,
    path: String,
    token: String
) {

    private val config: KNAnalyticsConfig

    init {
        // Uses the application context rather than the passed one, so the factory does not keep an
        // activity or other short-lived context alive.
        val dbDriverFactory = DatabaseDriverFactory(context.applicationContext)

        config = KNAnalyticsConfig(dbDriverFactory, platformLogger, host, path, token)
    }

    /**
     * Each call runs configure() again on the one shared config.
     */
    fun build(): AnalyticsTracker = config.configure()

    fun getConfig(): KNAnalyticsConfig = config

    fun withApi(api: KNAnalyticsApi): KNAnalyticsBuilder {
        config.api = api
        return this
    }

    fun withBatchSize(batchSize: Int): KNAnalyticsBuilder {
        config.batchSize = batchSize
        return this
    }

    fun withDbDriverFactory(factory: DatabaseDriverFactory): KNAnalyticsBuilder {
        config.dbDriverFactory = factory
        return this
    }

    fun withEnabled(enabled: Boolean): KNAnalyticsBuilder {
        config.enabled = enabled
        return this
    }

    fun withExceptionHandler(exceptionHandler: ExceptionHandler): KNAnalyticsBuilder {
        config.exceptionHandler = exceptionHandler
        return this
    }

    fun withMetaInfo(meta: Map<String, String>): KNAnalyticsBuilder {
        // Copies the map, so later changes to the caller's map do not reach the config.
        config.metaInfo = meta.toMap()
        return this
    }

    fun withOkHttpClient(okHttpClient: OkHttpClient): KNAnalyticsBuilder {
        // Wraps the given client as a preconfigured Ktor OkHttp engine, so its interceptors and
        // other settings are reused.
        config.clientEngine = OkHttp.create {
            preconfigured = okHttpClient
        }
        return this
    }

    fun withPins(pins: List<String>): KNAnalyticsBuilder {
        config.pins = pins
        return this
    }

    fun withSendIntervalMillis(intervalMillis: Long): KNAnalyticsBuilder {
        config.sendIntervalMillis = intervalMillis
        return this
    }

    fun withUrl(url: String): KNAnalyticsBuilder {
        config.url = Url(url)
        return this
    }
}
