/*
 * Serializable alert option that pairs a title with an action that may be null; toString passes
 * the title through quoteString.
 */
package ru.mw.common.viewmodel

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.quoteString

@Serializable
data class AlertAction<T>(val title: String, val action: T?) {
    override fun toString(): String {
        return "AlertAction(title=${quoteString(title)}, action=$action)"
    }
}
