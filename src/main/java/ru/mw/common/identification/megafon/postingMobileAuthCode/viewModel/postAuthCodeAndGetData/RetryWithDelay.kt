package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Calls producer and returns its result. A failure that retryForException accepts is tried again
 * after delayMillis, at most retryCount more times; any other failure, or the last one, is thrown.
 * Written for the build from its caller, GetUserDataUseCase.
 */
internal suspend fun <T> retryWithDelay(
    producer: suspend () -> T,
    retryCount: Int,
    delayMillis: Long,
    retryForException: (Throwable?) -> Boolean,
): T {
    var retriesLeft = retryCount
    while (true) {
        try {
            return producer()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (retriesLeft <= 0 || !retryForException(e)) throw e
            retriesLeft--
            delay(delayMillis)
        }
    }
}
