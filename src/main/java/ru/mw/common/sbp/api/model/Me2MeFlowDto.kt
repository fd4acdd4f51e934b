/*
 * Variant of SupportedFlowDto serialized under the name "me2me-pull". Unlike the b2c and c2c
 * variants, it adds a nonAcceptablePaymentEnabled flag beside supportedRoles.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("me2me-pull")
data class Me2MeFlowDto(
    val nonAcceptablePaymentEnabled: Boolean,
    override val supportedRoles: List<String>,
) : SupportedFlowDto()
