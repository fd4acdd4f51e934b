package com.valrilix.mvi

import kotlinx.coroutines.channels.SendChannel

class SuspendChannelSender : ChannelSender {
    override suspend fun <T> send(channel: SendChannel<T>, element: T) {
        // Suspends until the channel accepts the element and throws if it is closed.
        channel.send(element)
    }
}
