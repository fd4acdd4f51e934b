package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData

import kotlinx.coroutines.delay

// Repeats the call until the response is accepted, the exception is accepted as final, or the attempts run out.
suspend fun <R> (suspend () -> R).polling(
    maxRepeatCount: Int = 5,
    delayMillis: Long = 5000L,
    responseIsOkChecker: (R) -> Boolean = { true },
    exceptionIsOkChecker: (Throwable) -> Boolean = { false }
): R {
    var repeatCount = 0
    var lastThrowable: Throwable? = null
    while (repeatCount < maxRepeatCount) {
        val result = kotlin.runCatching { this.invoke() }
        repeatCount += 1
        lastThrowable = result.exceptionOrNull()
        val response = result.getOrNull()
        when {
            response != null && responseIsOkChecker(response) -> return response
            // An accepted exception ends retrying and is rethrown below.
            lastThrowable != null && exceptionIsOkChecker(lastThrowable) -> break
            else -> delay(delayMillis)
        }
    }
    // Only the last attempt's error is kept; if that attempt gave a rejected or null response, or
    // maxRepeatCount is zero or less, a generic error is thrown.
    throw lastThrowable ?: Throwable(Exception("Неизвестная ошибка"))
}
