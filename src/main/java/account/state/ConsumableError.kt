package account.state

/**
 * consumeThrowable only sets isHandled; reading the flag changes nothing.
 */
class ConsumableError(private val throwable: Throwable, var isHandled: Boolean = false) {
    // Returns the throwable and marks the error as handled.
    fun consumeThrowable(): Throwable {
        markHandled()
        return throwable
    }

    private fun markHandled() {
        isHandled = true
    }
}
