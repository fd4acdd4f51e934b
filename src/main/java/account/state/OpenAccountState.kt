package account.state

import account.Status

/**
 * Error is a bare Throwable here, with no handled flag.
 */
data class OpenAccountState(
    val status: Status,
    val error: Throwable? = null,
) {
    // Its readers take the status by this name.
    val statusValue get() = status
}
