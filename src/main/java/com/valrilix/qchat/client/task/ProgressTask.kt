/*
 * Consumes a flow of task events in one of two ways: enqueue pushes each event to a listener on a
 * background coroutine, and await suspends until the first outcome. Flows built by fromBlock are
 * cold, so each enqueue or await runs the block anew.
 */
package com.valrilix.qchat.client.task

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * A task whose progress and outcome are delivered as a flow of [TaskEvent]s.
 */
class ProgressTask<T: Any>(val flow: Flow<TaskEvent<T>>) {

    /**
     * Listener methods run on Dispatchers.Default, not the main thread, and anything the flow
     * emits after a Success or Error is still delivered.
     */
    fun enqueue(listener: ProgressListener<T>): Cancellable = Cancellable.launch {
        flow.collect { event ->
            when (event) {
                is TaskEvent.Success -> listener.onSuccess(event.data)
                is TaskEvent.Error -> listener.onError(event.cause)
                is TaskEvent.Progress -> listener.onProgress(event.progressOrThrow())
            }
        }
    }

    companion object {

        /**
         * The block emits TaskEvents through the collector and runs once per collection.
         */
        fun <T: Any> fromBlock(block: suspend FlowCollector<TaskEvent<T>>.() -> Unit) =
            ProgressTask(flow(block))
    }
}

/**
 * Progress events are skipped. first() stops the flow at the first Success or Error, and throws
 * NoSuchElementException if the flow ends without one.
 */
suspend fun <T : Any> ProgressTask<T>.await(): Result<T> {
    return flow
        .mapNotNull { event ->
            when (event) {
                is TaskEvent.Success -> Result.Success(event.data)
                is TaskEvent.Error -> Result.Error(event.cause)
                else -> null
            }
        }
        .first()
}
