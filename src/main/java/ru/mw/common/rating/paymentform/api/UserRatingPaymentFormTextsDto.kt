/*
 * Serializable pair of the warning and blocking texts.
 */
package ru.mw.common.rating.paymentform.api

import kotlinx.serialization.Serializable

@Serializable
class UserRatingPaymentFormTextsDto(
    val warningText: String,
    val blockingText: String,
)
