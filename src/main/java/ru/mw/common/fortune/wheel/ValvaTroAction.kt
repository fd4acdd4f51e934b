/*
 * Closed set of actions that ValvaTroViewModel handles. Only SpinAction carries data, a spin
 * duration in milliseconds; every other action is a singleton object.
 */
package ru.mw.common.fortune.wheel

sealed class ValvaTroAction {
    object LoadAction : ValvaTroAction()
    data class SpinAction(val durationMillis: Long) : ValvaTroAction()
    object FaqAction : ValvaTroAction()
    object DetailsAction : ValvaTroAction()
    object ToPaymentsAction : ValvaTroAction()
    object ToMainAction : ValvaTroAction()
    object CloseAction : ValvaTroAction()
}
