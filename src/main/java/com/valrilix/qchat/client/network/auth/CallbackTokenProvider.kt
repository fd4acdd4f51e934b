/*
 * Turns a callback-style token fetch into a suspending TokenProvider call. Subclasses implement
 * fetchToken, and getToken waits for one of its two callbacks.
 */
package com.valrilix.qchat.client.network.auth

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class CallbackTokenProvider : TokenProvider {

    abstract fun fetchToken(onError: (Throwable) -> Unit, onToken: (String) -> Unit)

    /**
     * fetchToken must call one callback; if neither fires, the caller stays suspended until it is
     * cancelled.
     */
    override suspend fun getToken(): String = suspendCancellableCoroutine { continuation ->
        fetchToken(
            onError = { continuation.resumeWithException(it) },
            onToken = { continuation.resume(it) }
        )
    }
}
