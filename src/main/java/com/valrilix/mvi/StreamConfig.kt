/*
 * Describes the capacity, overflow policy, sender and flow transform for a stream.
 */
package com.valrilix.mvi

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

public interface StreamConfig {
    public val capacity: Int
    public val sender: ChannelSender
    public val overflow: BufferOverflow
    /**
     * A member extension, so it can only be called where a StreamConfig is the receiver in scope.
     */
    public fun <T, R> Flow<T>.transform(transform: suspend (T) -> (Flow<R>)): Flow<R>
}
