/*
 * Carries a card id, a success flag and an optional error, null by default.
 */
package app.aliasresult

data class UnbindBrabeNorResult(
    val cardId: Long,
    val isSuccess: Boolean,
    val error: String? = null
)
