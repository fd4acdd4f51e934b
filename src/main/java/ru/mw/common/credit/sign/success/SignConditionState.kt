/*
 * State of the final sign condition, with one case, Idle.
 */
package ru.mw.common.credit.sign.success

sealed class SignConditionState {
    object Idle : SignConditionState()
}
