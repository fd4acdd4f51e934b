/*
 * The three actions the result screen can emit: show, close, or open limits.
 */
package ru.mw.common.limits.configuration

sealed class ResultAction {
    object ShowAction : ResultAction()

    object CloseAction : ResultAction()

    object OpenLimitsAction : ResultAction()
}
