/*
 * Wraps a Flow so it can be consumed as an ordinary Flow, whose collect delegates straight to the
 * origin, or through a callback subscription. watch starts collection on the Default dispatcher
 * under its own job, and closing the returned handle cancels that job and stops the callbacks.
 */
package ru.mw.common.utils

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommonFlow<T>(
    private val origin: Flow<T>
) : Flow<T> {

    fun watch(block: (T) -> Unit): Closeable {
        val job = SupervisorJob()
        // onEach runs on this wrapper, so values still come through collect from the origin, and
        // block sees each one in order.
        onEach { block(it) }.launchIn(CoroutineScope(Dispatchers.Default + job))
        return Subscription2(job)
    }

    override suspend fun collect(collector: FlowCollector<T>) =
        origin.collect(collector)

    private class Subscription2(private val job: Job) : Closeable {
        override fun close() {
            job.cancel()
        }
    }
}
