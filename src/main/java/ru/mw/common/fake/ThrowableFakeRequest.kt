/*
 * After the base delay, throws the given Throwable unchanged on each call.
 */
package ru.mw.common.fake

class ThrowableFakeRequest<R>(
    private val exception: Throwable,
    delay: Long = 1_000,
) : FakeRequest<R>(delay) {

    override suspend fun callResponse(): R {
        throw exception
    }
}
