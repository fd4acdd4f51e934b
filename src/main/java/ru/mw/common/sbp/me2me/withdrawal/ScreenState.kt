/*
 * Screen states whose stateName gives the runtime simple class name, such as Idle.
 */
package ru.mw.common.sbp.me2me.withdrawal

sealed class ScreenState {

    sealed class ScreenStates {
        object Idle : ScreenState()
    }

    val stateName
        get() = this::class.simpleName ?: "no name"
}
