/*
 * Defines the events a task flow emits: Progress updates carrying a count and the bytes moved,
 * then a Success or Error outcome. Accessors ending in OrThrow throw IllegalStateException with an
 * empty message when called on the wrong kind, so check isProgress or isSuccess first.
 */
package com.valrilix.qchat.client.task

sealed class TaskEvent<T : Any> {

    /**
     * Only Progress carries a byte count; Success and Error return 0.
     */
    abstract fun bytesOrZero(): Long

    abstract fun progressOrThrow(): Int

    abstract fun isProgress(): Boolean

    /**
     * Both Progress and Error return false, so an Error is the case where isProgress and isSuccess
     * are both false.
     */
    abstract fun isSuccess(): Boolean

    abstract fun dataOrThrow(): T

    /** @property bytes is data transferred so far */
    data class Progress<T : Any>(val progress: Int, val bytes: Long) : TaskEvent<T>() {

        override fun bytesOrZero() = bytes
        override fun progressOrThrow() = progress
        override fun isProgress() = true
        override fun isSuccess() = false
        override fun dataOrThrow(): T = throw IllegalStateException("")
    }

    data class Success<T : Any>(val data: T) : TaskEvent<T>() {

        override fun bytesOrZero() = 0L
        override fun progressOrThrow(): Int = throw IllegalStateException("")
        override fun isProgress() = false
        override fun isSuccess() = true
        override fun dataOrThrow(): T = data
    }

    /**
     * An Error carries no data or progress, only its cause.
     */
    data class Error<T : Any>(val cause: Throwable) : TaskEvent<T>() {

        override fun progressOrThrow(): Int = throw IllegalStateException("")
        override fun bytesOrZero() = 0L
        override fun isProgress() = false
        override fun isSuccess() = false
        override fun dataOrThrow(): T = throw IllegalStateException("")
    }
}
