/*
 * Texts shown during two-step PIN creation: two step hints and two errors.
 */
package ru.mw.authentication.model

interface PinMessages {
    fun getSecondStepHint(): String
    fun getFirstStepHint(): String
    fun getTooSimpleError(): String
    fun getNotMatchError(): String
}
