package com.valrilix.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Collect flow in view lifecycle
 * @receiver flow to collect
 * @param owner lifecycle owner, such as a Fragment or an Activity
 * @param minActiveState lifecycle state when flow should start collecting
 * @param action action for flow result
 * @see Lifecycle.State.STARTED by default
 */
public fun <T> Flow<T>.collect(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend CoroutineScope.(T) -> Unit,
): Job =
    owner.lifecycleScope.launch {
        // Collection starts once the owner reaches minActiveState, is cancelled when it drops
        // below, and starts again from the beginning of the flow on return.
        owner.repeatOnLifecycle(minActiveState) {
            // The this@collect label is needed because the receiver inside this block is a
            // CoroutineScope, not the flow.
            this@collect.collect { action(it) }
        }
    }
