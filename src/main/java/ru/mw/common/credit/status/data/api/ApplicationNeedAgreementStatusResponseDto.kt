/*
 * Credit status response for an application awaiting agreement; details and applicationUid may be
 * null.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("APPLICATION_NEED_AGREEMENT")
data class ApplicationNeedAgreementStatusResponseDto(
        override val userMessage: String,
        override val details: String?,
        val applicationUid: String?
) : CreditStatusResponseDto() {
    /**
     * Fixed value matching the serial name that selects this subtype.
     */
    override val status = "APPLICATION_NEED_AGREEMENT"
}
