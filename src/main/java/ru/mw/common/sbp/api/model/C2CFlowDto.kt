/*
 * Variant of SupportedFlowDto serialized under the name "c2c-push", carrying only its
 * supportedRoles list.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("c2c-push")
data class C2CFlowDto(
    override val supportedRoles: List<String>,
) : SupportedFlowDto()
