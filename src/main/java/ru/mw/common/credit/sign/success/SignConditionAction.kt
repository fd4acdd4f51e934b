/*
 * The two actions that the final sign screen's view model routes to use cases.
 */
package ru.mw.common.credit.sign.success

sealed class SignConditionAction {
    object Close : SignConditionAction()
    object GoToMain : SignConditionAction()
}
