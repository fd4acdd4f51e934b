package com.valrilix.mvi

import kotlinx.coroutines.channels.Channel

public class TrySendSender() : ChannelSender {
    /**
     * Suspends until the channel accepts the element; throws if the channel is closed.
     */
    override suspend fun <T> send(channel: Channel<T>, element: T) {
        channel.send(element)
    }
}
