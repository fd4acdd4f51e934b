/*
 * Holds the repayment form URL read from a serialized API response.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
class RepaymentFormUrlResponseDto(
    val formUrl: String
)
