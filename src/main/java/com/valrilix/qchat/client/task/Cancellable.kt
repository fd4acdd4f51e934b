/*
 * Starts a coroutine and hands back a handle whose only operation is cancel, so code outside
 * coroutines can stop work it started.
 */
package com.valrilix.qchat.client.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface Cancellable {

    fun cancel()

    companion object {

        fun launch(
            dispatcher: CoroutineDispatcher = Dispatchers.Default,
            block: suspend () -> Unit
        ): Cancellable {
            // Each launch gets a fresh Job, so cancelling it stops only this block.
            val dispatchersJob = Job()
            CoroutineScope(dispatcher + dispatchersJob).launch { block() }

            return object : Cancellable {

                override fun cancel() {
                    // Cancellation is cooperative: the block stops at its next suspension point,
                    // and repeated calls do nothing.
                    dispatchersJob.cancel()
                }
            }
        }
    }
}
