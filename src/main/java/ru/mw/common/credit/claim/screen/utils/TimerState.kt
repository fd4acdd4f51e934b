/*
 * Running holds a mutable seconds-left count and Ready holds a limit; both default to
 * DEFAULT_SECONDS.
 */
package ru.mw.common.credit.claim.screen.utils

sealed class TimerState {
    data class Running(var secondsLeft: Int = DEFAULT_SECONDS) : TimerState()

    data class Ready(val limit: Int = DEFAULT_SECONDS) : TimerState()

    companion object {
        const val DEFAULT_SECONDS = 120
    }
}
