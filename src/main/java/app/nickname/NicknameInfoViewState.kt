/*
 * Immutable view state for nickname info. Only extras has a default, which is null.
 */
package app.nickname

data class NicknameInfoViewState(
    val nickname: String?,
    val canChange: Boolean,
    val canUse: Boolean,
    val description: String?,
    val type: DisplayType,
    val accountName: String,
    val extras: HashMap<String, String>? = null
)
