/*
 * Pairs an AgreementType with a confirmed flag, serializable by kotlinx.serialization.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class ClientAgreementDto(
    val confirmed: Boolean,
    val type: AgreementType,
)
