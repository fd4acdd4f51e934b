/*
 * Switches to each new value's inner flow, cancelling any inner flow still running from an earlier
 * value.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class LatestActionsFlowStrategy: FlowTransformer {
    override fun <T, R> transform(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> {
        return flow.flatMapLatest(transform)
    }
}
