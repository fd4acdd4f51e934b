/*
 * Abstracts how each upstream value maps to an inner flow.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow

public interface FlowTransformer {
    public fun <T, R> transform(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R>
}
