/*
 * Starts collecting the flow on the main dispatcher in a scope of its own. It returns a Closeable
 * whose close cancels that scope's supervisor job, which ends the collection.
 */
package ru.mw.common.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.Closeable

fun <T : Any> Flow<T>.observeAsCloseable(collector: (T) -> Unit): Closeable {
    val supervisorJob = SupervisorJob()
    this@observeAsCloseable
        .onEach(collector)
        .launchIn(CoroutineScope(Dispatchers.Main + supervisorJob))
    return Closeable { supervisorJob.cancel() }
}
