/*
 * Collects a flow only while a lifecycle owner is started. The observer registers itself with the
 * lifecycle when built, launches collection in the owner's lifecycle scope on each ON_START, and
 * cancels that job on ON_STOP, so each start collects the flow anew.
 */
package ru.mw.common.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowObserver<T>(
    lifecycleOwner: LifecycleOwner,
    private val flow: Flow<T>,
    private val collector: (T) -> Unit,
) : LifecycleEventObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private var job: Job? = null
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                job = source.lifecycleScope.launch {
                    flow.collect { collector(it) }
                }
            }

            // Clearing the job after cancelling lets the next ON_START launch a fresh collection.
            Lifecycle.Event.ON_STOP -> {
                job?.cancel()
                job = null
            }

            else -> {
                // Do nothing
            }
        }
    }

}
