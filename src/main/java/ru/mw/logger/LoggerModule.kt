/*
 * Dagger module that builds the runtime-scoped QLogger. The logger is enabled only when the build
 * flag is false, uses the alternate handler in debug builds, takes its metadata from
 * AppMetaProvider and hands its own exceptions to the error reporter. The class and the method are
 * open so a subclass can replace the logger.
 */
package ru.mw.logger

import app.logging.ExceptionHandler2
import dagger.Module
import dagger.Provides
import mobileservices.ErrorReporter
import ru.mw.BuildConfig
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.LoggerBuilder
import ru.mw.qlogger.QLogger
import ru.mw.utils.Utils
import scope.RuntimeMarker

@Module
open class LoggerModule {
    @Provides
    @RuntimeMarker
    open fun createQLogger(context: AuthenticatedApplication): QLogger {
        return LoggerBuilder(context)
                .withEnabled(!BuildConfig.DEFAULT_FLAG)
                .withBaseUrl("https://edge.example/")
                .withOkHttpClient(ClientFactory().loggerNativeClient)
                .withExceptionHandler(LoggingExceptionHandler())
                .withAlternateHandler(Utils.isDebug())
                .withMetaProvider(AppMetaProvider())
                .build()
    }

    /**
     * Forwards every throwable the logger raises internally to ErrorReporter.
     */
    class LoggingExceptionHandler : ExceptionHandler2 {
        override fun handleException(exception: Throwable) {
            ErrorReporter.logError(exception)
        }
    }
}
