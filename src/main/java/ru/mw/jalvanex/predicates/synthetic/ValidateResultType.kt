/*
 * Outcome kinds of a validation; only OK makes ValidateResult.isOk true.
 */
package ru.mw.jalvanex.predicates.synthetic

enum class ValidateResultType {
    OK,
    NOT_OK
}
