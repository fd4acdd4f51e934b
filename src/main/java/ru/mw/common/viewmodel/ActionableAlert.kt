/*
 * Holds an alert's optional title and subtitle plus left and right actions typed by T,
 * serializable through kotlinx.serialization.
 */
package ru.mw.common.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class ActionableAlert<T>(
    val title: String? = null,
    val subTitle: String?,
    val leftAction: AlertAction<T>? = null,
    val rightAction: AlertAction<T>? = null
) {
    /**
     * Builds the all-null alert, for which isEmpty returns true.
     */
    constructor() : this(null, null, null, null)

    fun isEmpty(): Boolean {
        return title == null &&
                subTitle == null &&
                leftAction == null &&
                rightAction == null
    }
}
