/*
 * Validators return null when a value passes and the ValidationError's text otherwise;
 * RegexValidator rejects null and requires the whole value to match its pattern.
 */
package ru.mw.common.identification.megafon.common

sealed class FieldValidator(validationError: ValidationError) {

    abstract fun validate(value: String?): String?

    data class RegexValidator(
        val pattern: String,
        val validationError: ValidationError
    ) : FieldValidator(validationError) {

        override fun validate(value: String?): String? {
            return if (value != null && Regex(pattern).matches(value)) null else validationError.errorText(value)
        }
    }

}
