/*
 * Variant of SupportedFlowDto serialized under the name "b2c-other", carrying only its
 * supportedRoles list.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("b2c-other")
data class B2CFlowDto(
    override val supportedRoles: List<String>,
) : SupportedFlowDto()
