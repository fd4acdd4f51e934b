/*
 * Wraps an optional SMS error text, which isErrorTextEmpty checks.
 */
package ru.mw.common.credit.sign.logic

data class SmsErrorPack(val errorText: String?)
