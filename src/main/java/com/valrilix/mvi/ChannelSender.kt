/*
 * Lets callers swap how an element is put into a channel.
 */
package com.valrilix.mvi

import kotlinx.coroutines.channels.Channel

public interface ChannelSender {
    public suspend fun <T> send(
        channel: Channel<T>,
        element: T
    )
}
