/*
 * Models the declined-application credit status, chosen on the "APPLICATION_DECLINED"
 * discriminator; beyond the approved variant's fields it carries an optional decline reason.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("APPLICATION_DECLINED")
data class ApplicationDeclinedStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val applicationUid: String?,
    val declineReason: DeclineReason?,
) : CreditStatusResponseDto() {
    /**
     * Matches the serial name above.
     */
    override val status = "APPLICATION_DECLINED"
}
