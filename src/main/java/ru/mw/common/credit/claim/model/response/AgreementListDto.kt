/*
 * Wraps a serialized list of AgreementDto entries under the agreements key.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AgreementListDto(
    val agreements: List<AgreementDto>
)
