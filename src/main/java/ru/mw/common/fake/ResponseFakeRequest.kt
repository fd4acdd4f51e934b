/*
 * After the base delay, always returns the response passed in.
 */
package ru.mw.common.fake

class ResponseFakeRequest<R>(
    private val response: R,
    delay: Long = 1_000,
) : FakeRequest<R>(delay) {

    override suspend fun callResponse(): R {
        return response
    }
}
