/*
 * A closed set of button actions with no data in any case; DowngradeStatusFinalViewState
 * parameterises both of its buttons with this type.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class ButtonAction {
    object Retry : ButtonAction()
    object Share : ButtonAction()
    object Confirm : ButtonAction()
    object Open : ButtonAction()
    object Continue : ButtonAction()
    object Skip : ButtonAction()
    object GoBack : ButtonAction()
    object Dismiss : ButtonAction()
}
