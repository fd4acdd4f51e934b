/*
 * Identifies which dialog input field a validation result refers to.
 */
package ru.mw.postpay.mvi.view.dialogs

enum class DialogField {
    FAVOURITE_NAME_FIELD,
    AMOUNT_FIELD,
    EMAIL_FIELD
}
