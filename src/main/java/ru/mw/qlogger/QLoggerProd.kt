/*
 * QLoggerProd hands log events to an EventsProcessor and sends them on request or on a fixed
 * interval, all on its own coroutine scope. Each event call starts a save job that attaches the
 * current meta. Save failures are logged and reported, but never rethrown. Overlapping send
 * requests share one in-flight Deferred. Calling dispose cancels the supervisor job, which stops
 * both the interval loop and any pending saves.
 */
package ru.mw.qlogger

import app.logging.ExceptionHandler2
import app.logging.Logger2
import app.logging.WrappedException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.Meta.AppConfigKey
import ru.mw.qlogger.model.Meta.Meta
import ru.mw.qlogger.processor.EventsProcessor

internal class QLoggerProd (
    private val processor: EventsProcessor,
    private var metaProvider: MetaProvider,
    private val platformLogger: Logger2,
    private val errorHandler: ExceptionHandler2,
    private val dispatcher: CoroutineDispatcher,
    intervalMillis: Long
) : QLogger, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed save or send from cancelling its sibling jobs or the
     * interval loop.
     */
    private val scope: CompletableJob = SupervisorJob()
    private var sendJob: Deferred<Int>? = null


    init {
        // A zero or negative interval turns off periodic sending, so events are sent only by
        // explicit sendEvents calls.
        if (intervalMillis > 0) {
            launch {
                sendEventsWithInterval(intervalMillis)
            }
        }
    }

    private fun sendEventsAsync(): Deferred<Int> {
        val job = sendJob
        // An active send is reused so that concurrent callers await the same batch; a finished or
        // cancelled job causes a new send to start.
        if (job != null && job.isActive) return job
        return async {
            processor.sendEvents()
        }.also {
            sendJob = it
        }
    }
    /**
     * Send errors are swallowed here, and the loop keeps going. Cancelling the scope ends the loop
     * when delay throws.
     */
    private suspend fun sendEventsWithInterval(intervalMillis: Long) {
        while (true) {
            try {
                sendEvents()
            } catch (e: Throwable) {
                // already reported by sendEvents; keep sending on the next interval
            }
            delay(intervalMillis)
        }
    }

    /**
     * Every launch and async in this class runs on the dispatcher, under the supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + dispatcher

    override suspend fun sendEvents(): Int = withContext(dispatcher) {
        try {
            sendEventsAsync().await()
        } catch (e: Throwable) {
            // The caller receives a WrappedException, which has already been logged and reported.
            val wrappedException = WrappedException("Exception while attempt to send events", e)
            platformLogger.logThrowable(wrappedException)
            errorHandler.handleException(wrappedException)
            throw wrappedException
        }
    }

    override fun setConfigValue(key: AppConfigKey, value: String) {
        // Only a snapshot of the meta is kept, so later changes from the previous provider are no
        // longer seen; a null meta stays null.
        metaProvider = FixedMetaProvider(

                metaProvider.meta?.setAppConfig(key, value)
            )
    }

    override fun logMessage(message: String, details: Map<String, String>) {
        logWithLevel(EventLevel.INFO, message, details)
    }

    override fun logException(e: Throwable) {
        platformLogger.logThrowable(e)
    }

    override fun logWithTag(tag: String, message: String) {
        platformLogger.log(tag, message)
    }

    override fun logError(message: String, description: String, e: Throwable) {
        logExceptionWithExtras(message, description, e)
    }

    override fun logWithLevel(level: EventLevel, message: String, details: Map<String, String>) {
        event(message, null, null, level, details)
    }

    override fun logExceptionWithExtras(
        message: String,
        description: String,
        e: Throwable,
        extras: Map<String, String>
    ) {
        // Extras may overwrite "description", but "exception" is written last, so it always holds
        // the stack trace.
        val details = hashMapOf("description" to description)
        if (extras.isNotEmpty()) {
            details.putAll(extras)
        }
        details["exception"] = e.stackTraceToString()
        logWithLevel(EventLevel.ERROR, message, details)
    }

    override fun event(
        message: String,
        tags: Set<String>?,
        screen: String?,
        level: EventLevel?,
        details: Map<String, String>?
    ) {
        // Meta is read when the coroutine runs, not at call time.
        launch {
            try {
                processor.saveEvent(message, tags, screen, level, metaProvider.meta, details)
            } catch (e: Throwable) {
                val wrappedException = WrappedException("Exception while attempt to save event", e)
                platformLogger.logThrowable(wrappedException)
                errorHandler.handleException(wrappedException)
            }
        }
    }

    override fun setMetaProvider(metaProvider: MetaProvider) {
        this.metaProvider = metaProvider
    }

    override fun dispose() {
        // Once the job is cancelled, later launches from this scope start already cancelled and do
        // nothing.
        scope.cancel()
    }


    class FixedMetaProvider(override val meta: Meta?) : MetaProvider
}
