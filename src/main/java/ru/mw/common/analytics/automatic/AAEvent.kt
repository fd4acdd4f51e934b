/*
 * Holds a view state with the current action and the previous one, if any.
 */
package ru.mw.common.analytics.automatic

data class AAEvent(
    val currentViewState: Any,
    val currentAction: Any,
    val previousAction: Any?
)
