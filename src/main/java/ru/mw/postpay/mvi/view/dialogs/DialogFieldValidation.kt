package ru.mw.postpay.mvi.view.dialogs

/**
 * Validation result for one field; valid is false when its input is rejected.
 */
data class DialogFieldValidation(val field: DialogField, val valid: Boolean)
