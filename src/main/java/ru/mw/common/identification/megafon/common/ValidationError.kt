/*
 * Chooses the error text to show for a field value.
 */
package ru.mw.common.identification.megafon.common

class ValidationError(
    private val validationError: String,
    private val emptyError: String? = null
) {
    fun errorText(value: String?): String {
        return when {
            // Null or blank input gets emptyError when it is set, and validationError otherwise.
            value.isNullOrBlank() -> emptyError ?: validationError
            else -> validationError
        }
    }
}
