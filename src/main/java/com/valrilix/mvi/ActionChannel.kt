/*
 * Pairs an action channel with the ChannelSender used to send into it.
 */
package com.valrilix.mvi

import kotlinx.coroutines.channels.Channel

public class ActionChannel<Action>(
    public val channel: Channel<Action>,
    public val strategy: ChannelSender
)
