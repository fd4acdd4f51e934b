/*
 * Actions for a counter: clear it, reset it, or set a new count.
 */
package ru.mw.common.fortune.wheel

sealed class CounterAction {
    object ClearAction : CounterAction()
    object ResetAction : CounterAction()
    data class UpdateCount(val count: Int) : CounterAction()
}
