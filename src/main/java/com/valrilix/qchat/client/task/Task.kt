package com.valrilix.qchat.client.task

public class Task<T : Any>(private val block: suspend () -> T) {
    /**
     * Any Throwable from block comes back as ResultError, so await never rethrows it.
     */
    public suspend fun await(): Result<T> = try {
        Result.Success(block.invoke())
    } catch (throwable: Throwable) {
        Result.Error(throwable)
    }

    public fun enqueue(listener: ResultListener<Result<T>>): Cancellable = Cancellable.launch {
        // A listener failing on the success result is notified again with the error
        try {
            listener.onResult(Result.Success(block.invoke()))
        } catch (throwable: Throwable) {
            listener.onResult(Result.Error(throwable))
        }
    }
}
