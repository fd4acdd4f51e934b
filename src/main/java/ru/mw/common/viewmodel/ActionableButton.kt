/*
 * Serializable button that pairs a display title with an action payload of any type T.
 */
package ru.mw.common.viewmodel

import kotlinx.serialization.Serializable

@Serializable
data class ActionableButton<T>(val title: String, val action: T) {
    override fun toString(): String {
        return "ActionableButton(title = $title, action = $action)"
    }
}
