/*
 * Saves analytics events through an EventsProcessor and sends them on its own coroutine scope,
 * built from a SupervisorJob and the given dispatcher. event() launches one save per call and
 * returns at once. When the period is positive, init starts a loop that calls sendEvents, which
 * joins the running send Deferred held in pendingSend or starts a new one. Save and send failures
 * are wrapped in KNAnalyticsException, logged and passed to the error handler. dispose cancels the
 * job, which stops the loop and any pending work.
 */
package ru.mw.common.analytics

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.mw.common.analytics.processor.EventsProcessor
import ru.mw.common.analytics.util.ExceptionHandler
import ru.mw.common.analytics.util.KNAnalyticsException
import ru.mw.common.analytics.util.PlatformLogger

/**
 * Класс, реализующий вызов отправки событий
 */
internal class KNAnalyticsProd(
        private val processor: EventsProcessor,
        private val platformLogger: PlatformLogger,
        private val errorHandler: ExceptionHandler,
        private val dispatcher: CoroutineDispatcher,
        millisPeriod: Long,
) : AnalyticsTracker, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed save or send from cancelling the scope and its other
     * coroutines.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + dispatcher

    private val metaInfoHolder: MutableStateFlow<Map<String, String>> = MutableStateFlow(HashMap())

    // Reuses the running send if there is one, otherwise starts a new one
    private fun sendEventsAsync(): Deferred<Int> {
        val future = pendingSend.value
        // A completed or cancelled Deferred is replaced, while an active one is shared so callers
        // await the same send.
        return if (future != null && future.isActive) {
            future
        } else {
            val newFuture = async {
                processor.sendEvents()
            }
            pendingSend.value = newFuture
            newFuture
        }
    }

    /**
     * It is declared before init, so it is already set when the loop starts.
     */
    private val pendingSend: MutableStateFlow<Deferred<Int>?> = MutableStateFlow(null)


    init {
        // A zero or negative period turns off periodic sending.
        if (millisPeriod > 0) {
            launch { sendEventsWithInterval(millisPeriod) }
        }
    }

    private suspend fun sendEventsWithInterval(millisPeriod: Long) {
        while (true) {
            // suppress exceptions to keep this loop running
            try {
                sendEvents()
            } catch (throwable: Throwable) {
                //do nothing
            }
            // The delay counts from the end of a send, so a 60000 ms period with a 5 s send starts
            // sends about 65 s apart.
            delay(millisPeriod)
        }
    }

    private suspend fun sendEvents(): Int = withContext(dispatcher) {
        return@withContext try {
            sendEventsAsync().await()
        } catch (throwable: Throwable) {
            val wrapperException = KNAnalyticsException("Exception while attempt to send event", throwable)
            platformLogger.log("KNAnalytics exception: ${wrapperException.message}")
            wrapperException.printStackTrace()
            errorHandler.handleException(wrapperException)
            // The loop in sendEventsWithInterval catches this rethrow.
            throw wrapperException
        }
    }

    override fun dispose() {
        // Once cancelled, later event calls launch into a dead scope and their saves do not run.
        job.cancel()
    }

    override var metaInfo: Map<String, String>
        get() = metaInfoHolder.value
        set(metaInfo) {
        this.metaInfoHolder.value  = metaInfo
        processor.metaInfo = metaInfo
    }



    override fun event(event: Map<String, String> ) {
        launch {
            try {
                processor.saveEvent(event)
            } catch (throwable: Throwable) {
                val wrapperException = KNAnalyticsException("Exception while attempt to save event", throwable)
                platformLogger.log("KNAnalytics exception: ${wrapperException.message}")
                wrapperException.printStackTrace()
                errorHandler.handleException(wrapperException)
            }
        }

    }

}
