/*
 * Contract for reporting wheel counter actions and widget load and click events.
 */
package ru.mw.common.fortune.analytics

import ru.mw.common.fortune.wheel.CounterAction

interface ValvaTroAnalytics {
    fun onAction(action: CounterAction)

    fun trackLoad()

    fun trackClick()
}
