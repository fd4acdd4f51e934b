/*
 * LoggerBuilder is a fluent builder over one LoggerConfig. Each with-method writes a single config
 * field and returns the same builder, so calls can be chained in any order. Nothing is assembled
 * until build(), which hands off to LoggerConfig.createLogger with whatever values are set at that
 * moment.
 */
package ru.mw.qlogger

import android.content.Context
import app.logging.ExceptionHandler2
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.http.Url
import okhttp3.OkHttpClient
import ru.mw.qlogger.api.LoggerApi
import ru.mw.qlogger.db.DriverFactory

class LoggerBuilder(context: Context) {
    /**
     * The driver factory is given the application context rather than the context passed in.
     */
    private val config = LoggerConfig(
        DriverFactory(context.applicationContext)
    )

    fun withOkHttpClient(okHttpClient: OkHttpClient): LoggerBuilder {
        // A supplied engine takes precedence in createLogger, so createPinnedEngine is skipped and
        // any pins are not applied.
        config.engine = OkHttp.create {
            preconfigured = okHttpClient
        }
        return this
    }

    fun withMetaProvider(metaProvider: MetaProvider): LoggerBuilder {
        config.metaProvider = metaProvider
        return this
    }

    fun withExceptionHandler(exceptionHandler: ExceptionHandler2): LoggerBuilder {
        config.exceptionHandler = exceptionHandler
        return this
    }

    fun withIntervalMillis(intervalMillis: Long): LoggerBuilder {
        config.intervalMillis = intervalMillis
        return this
    }

    fun withPins(pins: List<String>): LoggerBuilder {
        config.pins = pins
        return this
    }

    fun withBatchSize(batchSize: Int): LoggerBuilder {
        config.batchSize = batchSize
        return this
    }

    fun withEnabled(enabled: Boolean): LoggerBuilder {
        config.enabled = enabled
        return this
    }

    fun withAlternateHandler(enabled: Boolean): LoggerBuilder {
        config.alternateHandler = enabled
        return this
    }

    fun withBaseUrl(url: String): LoggerBuilder {
        // The string is parsed into a Url right away, not at build time.
        config.baseUrl = Url(url)
        return this
    }

    fun withDbDriverFactory(factory: DriverFactory): LoggerBuilder {
        config.dbDriverFactory = factory
        return this
    }

    fun withApiClient(api: LoggerApi): LoggerBuilder {
        config.apiClient = api
        return this
    }

    /**
     * This returns the live config, so changes made through it also affect later build() calls.
     */
    fun getConfig(): LoggerConfig = config
    /**
     * Every call creates a new logger from the config's current values.
     */
    fun build(): QLogger = config.createLogger()
}
