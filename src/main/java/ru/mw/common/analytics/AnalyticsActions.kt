/*
 * Defines constant action-name strings for analytics events, grouped in one object.
 */
package ru.mw.common.analytics

object AnalyticsActions {
    const val OPEN = "Open"
    const val CLICK = "Click"
    const val FILL = "Fill"
    const val LOAD = "Load"
    const val CHOOSE = "Choose"
    const val DELETE = "Delete"
    const val SHOW = "Show"
    const val CLOSE = "Close"
}
