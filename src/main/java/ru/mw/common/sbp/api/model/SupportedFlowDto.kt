/*
 * Sealed serializable base for a member's supported flows, where each subtype lists the roles it
 * supports as strings.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.Serializable

@Serializable
sealed class SupportedFlowDto() {

    abstract val supportedRoles: List<String>

}
