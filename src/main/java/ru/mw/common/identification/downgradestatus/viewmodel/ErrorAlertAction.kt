/*
 * Three singleton actions, used as the action type of the loader's ActionableAlert.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class ErrorAlertAction {
    object Retry : ErrorAlertAction()
    object ShowError : ErrorAlertAction()
    object HideError : ErrorAlertAction()
}
