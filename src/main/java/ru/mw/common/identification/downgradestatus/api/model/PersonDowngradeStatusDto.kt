/*
 * Serializable holder of a single Boolean, available, for a person's downgrade status.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PersonDowngradeStatusDto(
    val available: Boolean
)
