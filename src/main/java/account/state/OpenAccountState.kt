package account.state

import account.Status

/**
 * Error is a bare Throwable here, with no handled flag.
 */
data class OpenAccountState(
    val status: Status,
    val error: Throwable? = null,
)
