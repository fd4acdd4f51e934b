/*
 * Pairs a Status with an optional alias and error, both null by default.
 */
package account

data class SetDefaultAccountState(
    val status: Status,
    val alias: String? = null,
    val error: Throwable? = null
)
