/*
 * Details reply where only status is required; cvv, pan, message, errorCode, confirmationId, the
 * zoned nextConfirmationRequest time and detailsHourLimit all default to null.
 */
package ru.valrilix.api.qw.cards.models

import java.time.ZonedDateTime

public data class DetailsResponse(
    val status: ResponseStatus,
    val cvv: String? = null,
    val pan: String? = null,
    val message: String? = null,
    val errorCode: String? = null,
    val confirmationId: String? = null,
    val nextConfirmationRequest: ZonedDateTime? = null,
    val detailsHourLimit: Int? = null
)
