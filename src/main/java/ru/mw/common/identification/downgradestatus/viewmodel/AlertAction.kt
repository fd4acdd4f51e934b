/*
 * Eight stateless alert actions as singletons; equality is identity, and a when over them can be
 * exhaustive.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class AlertAction {
    object Dismiss : AlertAction()
    object Ignore : AlertAction()
    object Show : AlertAction()
    object Hide : AlertAction()
    object Clear : AlertAction()
    object Refresh : AlertAction()
    object Submit : AlertAction()
    object Reload : AlertAction()
}
