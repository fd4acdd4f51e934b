/*
 * Holds either a computed value or the Throwable that prevented it.
 */
package com.valrilix.qchat.client.task

sealed class Result<T: Any> {

    abstract fun getOrThrow(): T

    data class Success<T: Any>(val data: T) : Result<T>() {

        override fun getOrThrow() = data
    }

    data class Error<T: Any>(val cause: Throwable) : Result<T>() {

        /**
         * The original failure is kept as the exception's cause.
         */
        override fun getOrThrow(): T = throw IllegalStateException(
            "An error occurred while computing this result",
            cause
        )
    }

    /**
     * An Error keeps its cause and only changes its type. transform runs only on Success, and any
     * exception it throws propagates.
     */
    fun <R: Any> map(transform: (T) -> R): Result<R> {
        return when (this) {
            is Success -> Success(transform(data))
            is Error -> Error(this.cause)
        }
    }

    fun isSuccess(): Boolean = this is Success
}
