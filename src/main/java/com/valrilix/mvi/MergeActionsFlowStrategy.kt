/*
 * Collects the inner flows of all values concurrently, up to the library's default limit,
 * interleaving their emissions.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge

class MergeActionsFlowStrategy : FlowTransformer {
    override fun <T, R> transform(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> {
        return flow.flatMapMerge(transform = transform)
    }
}
