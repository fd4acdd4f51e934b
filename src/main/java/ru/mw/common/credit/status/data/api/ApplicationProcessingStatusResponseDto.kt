/*
 * Credit-status response for an application being processed, decoded as the APPLICATION_PROCESSING
 * subtype of CreditStatusResponseDto.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("APPLICATION_PROCESSING")
data class ApplicationProcessingStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val applicationUid: String?
) : CreditStatusResponseDto() {
    override val status: String = "APPLICATION_PROCESSING"

}
