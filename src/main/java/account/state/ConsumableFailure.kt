package account.state

class ConsumableFailure(private val throwable: Throwable, var isHandled: Boolean = false) {
    // Returns the throwable and marks the failure as handled.
    fun consumeThrowable(): Throwable {
        // Flag is set before returning and never cleared here.
        markHandled()
        return throwable
    }

    private fun markHandled() {
        isHandled = true
    }
}
