package com.valrilix.qchat.usecase

import com.valrilix.mvi.ChannelSender
import com.valrilix.mvi.StreamConfig
import com.valrilix.mvi.SuspendChannelSender
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Конфигурация канала для передачи событий.
 */
internal class MviOperator : StreamConfig {
    /**
     * Пропускает устаревшие значения и отменяет обработку предыдущего значения при поступлении нового.
     */
    override fun <T, R> Flow<T>.transform(
        transform: suspend (T) -> Flow<R>
    ): Flow<R> = this
        .conflate()
        .flatMapLatest(transform)

    /**
     * 0 означает передачу событий без буфера.
     */
    override val capacity: Int
        get() = Channel.RENDEZVOUS
    /**
     * Передача событий только когда получатель готов их принять.
     */
    override val overflow: BufferOverflow
        get() = BufferOverflow.SUSPEND
    /**
     * Отправка в [UseCase] через корутину, в suspend режиме.
     */
    override val sender: ChannelSender
        get() = SuspendChannelSender()
}
