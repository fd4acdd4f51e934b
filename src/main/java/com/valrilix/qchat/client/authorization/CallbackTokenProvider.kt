/*
 * Turns a callback-based token request into the suspending getToken of TokenProvider. Subclasses
 * implement requestToken and call one of its two callbacks.
 */
package com.valrilix.qchat.client.authorization

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class CallbackTokenProvider : TokenProvider {
    abstract fun requestToken(onError: (Throwable) -> Unit, onToken: (String) -> Unit)

    /**
     * Suspends until requestToken calls back. A token resumes the caller, and an error is rethrown
     * to it. Resuming the same continuation twice throws IllegalStateException.
     */
    override suspend fun getToken(): String? = suspendCancellableCoroutine { cont ->
        requestToken(
            { throwable ->
                cont.resumeWithException(throwable)
            },
            { token ->
                cont.resume(token)
            }
        )
    }
}
