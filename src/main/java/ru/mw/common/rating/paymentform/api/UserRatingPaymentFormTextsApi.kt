/*
 * Contract for loading the payment-form rating texts, failing with CommonRuntimeException or
 * coroutine cancellation.
 */
package ru.mw.common.rating.paymentform.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException

interface UserRatingPaymentFormTextsApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun texts(): UserRatingPaymentFormTextsDto
}
