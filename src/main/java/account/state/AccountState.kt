package account.state

import account.Status

/**
 * The state of setting the default account: its status, the alias being set (while it loads) and
 * the error when it failed.
 */
data class AccountState(
    val currentStatus: Status,
    val accountAlias: String? = null,
    val error: Throwable? = null
)
