/*
 * A FlowTransformer in which only the newest upstream value's inner flow keeps running.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

public class LatestFlowTransformer() : FlowTransformer {
    override fun <T, R> transform(
        flow: Flow<T>,
        transform: suspend (T) -> Flow<R>
    ): Flow<R> {
        // flatMapLatest cancels the previous inner flow when a new value arrives.
        return flow.flatMapLatest { transform(it) }
    }
}
