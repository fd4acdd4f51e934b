/*
 * Holds a validation outcome; isOk is true only for type OK.
 */
package ru.mw.jalvanex.predicates.synthetic

data class ValidateResult(val message: String = "", val type: ValidateResultType) {
    fun isOk(): Boolean = type == ValidateResultType.OK
}
