/*
 * Declares the suspending calls that fetch an online commission for a provider and submit a
 * payment under a terms id; both are implemented by a fake and an HTTP class.
 */
package ru.mw.common.elmevik

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.elmevik.model.OnlineCommissionRequest
import ru.mw.common.elmevik.model.OnlineCommissionResponse
import ru.mw.common.elmevik.model.Payment
import ru.mw.common.elmevik.model.PaymentResponse

interface ElmevikApi {
    /**
     * Only onlineCommission declares these exceptions for Java callers, while pay declares none.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun onlineCommission(providerId: String, request: OnlineCommissionRequest): OnlineCommissionResponse
    suspend fun pay(payment: Payment, termsId:String): PaymentResponse
}
