package ru.mw.common.fake

import ru.mw.common.base.error.CommonCustomException

/**
 * Always fails after the delay; catch Throwable, not CommonCustomException, to observe it.
 */
class ExceptionFakeRequest<R>(
    private val exception: CommonCustomException,
    delay: Long = 1_000,
) : FakeRequest<R>(delay) {

    override suspend fun callResponse(): R {
        // The custom exception is delivered wrapped as the cause of a plain Throwable
        throw Throwable(exception)
    }
}
