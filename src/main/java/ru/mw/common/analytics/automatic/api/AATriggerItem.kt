/*
 * Serializable trigger condition made of a dot path, a check name and a comparison value.
 */
package ru.mw.common.analytics.automatic.api

import kotlinx.serialization.Serializable

@Serializable
class AATriggerItem(val path: String, val check: String, val value: String) {
    override fun toString(): String {
        return "AATriggerItem(path='$path', check='$check', value='$value')"
    }
}
