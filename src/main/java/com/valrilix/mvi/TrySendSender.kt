package com.valrilix.mvi

import kotlinx.coroutines.channels.Channel

public class TrySendSender() : ChannelSender {
    /**
     * Tries once to send without suspending; the element is dropped if the channel cannot accept it.
     */
    override suspend fun <T> send(channel: Channel<T>, element: T) {
        channel.trySend(element)
    }
}
