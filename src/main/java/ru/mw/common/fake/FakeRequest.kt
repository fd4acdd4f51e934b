/*
 * Simulated request where request() waits the given milliseconds by coroutine delay, then returns
 * or throws whatever callResponse() gives.
 */
package ru.mw.common.fake

import kotlinx.coroutines.delay

abstract class FakeRequest<R>(private val delay: Long = 1_000) {

    suspend fun request(): R {
        delay(delay)

        return callResponse()
    }

    protected abstract suspend fun callResponse(): R
}
