/*
 * Delivers elements with a suspending send that waits until the channel accepts them.
 */
package com.valrilix.mvi

import kotlinx.coroutines.channels.Channel

class SuspendChannelSender : ChannelSender {
    override suspend fun <T> send(channel: Channel<T>, element: T) {
        channel.send(element)
    }
}
