/*
 * Pairs a dialog field with whether its current value passed validation.
 */
package ru.mw.postpay.mvi.view.dialogs

data class FieldValidation(val fieldKind: DialogField, val isValid: Boolean)
