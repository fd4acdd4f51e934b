/*
 * Collects the flow while the owner is started; FlowObserver registers itself, so nothing is
 * returned.
 */
package ru.mw.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

fun <T : Any> Flow<T>.observeWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    collector: (T) -> Unit
) {
    FlowObserver(lifecycleOwner, this, collector)
}
