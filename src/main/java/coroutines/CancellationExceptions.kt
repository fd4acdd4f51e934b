/*
 * Helpers that build a CancellationException and attach a cause with initCause, because its
 * constructor accepts only a message.
 */
package coroutines

import java.util.concurrent.CancellationException

@SinceKotlin(version = "1.4")
internal inline fun cancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }

/**
 * The message is the cause's toString, or null when the cause is null.
 */
@SinceKotlin(version = "1.4")
internal inline fun cancellationExceptionFromCause(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).also { it.initCause(cause) }

@SinceKotlin(version = "1.4")
fun warmUp() {}
