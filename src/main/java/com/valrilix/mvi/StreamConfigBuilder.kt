/*
 * A mutable StreamConfig set up by chaining with-calls, each of which returns this same instance
 * through apply. A later call overwrites an earlier one. Defaults are capacity 0,
 * BufferOverflow.SUSPEND, SuspendChannelSender and LatestActionsFlowStrategy, and
 * withDefaultSender and withDefaultTransformer restore those last two.
 */
package com.valrilix.mvi

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

public class StreamConfigBuilder : StreamConfig {

    private var transformer: FlowTransformer = LatestActionsFlowStrategy()
    override var sender: ChannelSender = SuspendChannelSender()
        private set

    override var capacity: Int = 0
        private set
    override var overflow: BufferOverflow = BufferOverflow.SUSPEND
        private set

    /**
     * The value is stored as given, with no range check.
     */
    public fun withCapacity(capacity: Int): StreamConfigBuilder = apply {
        this.capacity = capacity
    }

    public fun withOverflow(strategy: BufferOverflow): StreamConfigBuilder = apply {
        this.overflow = strategy
    }

    /**
     * This installs LatestFlowTransformer, a different class from the default
     * LatestActionsFlowStrategy.
     */
    public fun withLatestTransformer(): StreamConfigBuilder = apply {
        transformer = LatestFlowTransformer()
    }

    /**
     * TrySendSender drops an element the channel cannot take instead of waiting.
     */
    public fun withTrySender(): StreamConfigBuilder = apply {
        sender = TrySendSender()
    }

    public fun withDefaultTransformer(): StreamConfigBuilder = apply {
        transformer = LatestActionsFlowStrategy()
    }

    public fun withAlternateTransformer(): StreamConfigBuilder = apply {
        transformer = MergeActionsFlowStrategy()
    }

    public fun withDefaultSender(): StreamConfigBuilder = apply {
        sender = SuspendChannelSender()
    }

    /**
     * Reads the transformer field at call time, so a builder change made after creation affects
     * later calls.
     */
    public override fun <T, R> Flow<T>.transform(transform: suspend (T) -> Flow<R>): Flow<R> {
        return transformer.transform(this, transform)
    }
}
