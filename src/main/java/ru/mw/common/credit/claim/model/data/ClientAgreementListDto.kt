/*
 * Serializable wrapper that holds the list of client agreements as one object.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class ClientAgreementListDto(
    val agreements: List<ClientAgreementDto>
)
