/*
 * Builds a Progress event holding the percent of bytes sent, or 0 when the content length is zero
 * or negative.
 */
package com.valrilix.qchat.client.util

import com.valrilix.qchat.client.task.TaskEvent

public fun <T : Any> computeProgress(bytesSentTotal: Long, contentLength: Long): TaskEvent.Progress<T> = if (contentLength > 0) {
    // The percentage is truncated, not rounded: 999 of 1000 bytes gives 99.
    TaskEvent.Progress<T>(((bytesSentTotal.toDouble() / contentLength) * 100).toInt(), 0L)
} else {
    TaskEvent.Progress<T>(0, 0L)
}
