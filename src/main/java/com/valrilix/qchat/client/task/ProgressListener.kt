/*
 * Receives each event of a ProgressTask as enqueue collects it.
 */
package com.valrilix.qchat.client.task

interface ProgressListener<T : Any> {

    fun onProgress(progress: Int)

    fun onError(cause: Throwable)

    fun onSuccess(data: T)
}
