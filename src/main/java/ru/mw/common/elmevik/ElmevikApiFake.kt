/*
 * Stands in for network calls with canned responses. Each method ignores its arguments and returns
 * whatever its injected FakeRequest produces. Those FakeRequest values default to fixed values
 * held in the companion object, and callers can pass other FakeRequest instances to change what
 * each call returns.
 */
package ru.mw.common.elmevik

import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.elmevik.model.OnlineCommissionRequest
import ru.mw.common.elmevik.model.OnlineCommissionResponse
import ru.mw.common.elmevik.model.Payment
import ru.mw.common.elmevik.model.PaymentResponse
import ru.mw.common.elmevik.model.State
import ru.mw.common.elmevik.model.Transaction
import ru.mw.common.elmevik.model.TransactionState

class ElmevikApiFake(
    private val onlineCommissionRequest: FakeRequest<OnlineCommissionResponse> = defaultOnlineCommission,
    private val payRequest: FakeRequest<PaymentResponse> = defaultPayment,
): ElmevikApi{

    companion object {
        /**
         * The values are positional: the 150.0 amount plus the 2.0 amount equals the 152.0 amount,
         * and every amount uses currency code "643".
         */
        val defaultOnlineCommission = ResponseFakeRequest(
            OnlineCommissionResponse(
                ElmevikMoneyDto(150.0, "643"),
                ElmevikMoneyDto(152.0, "643"),
                ElmevikMoneyDto(2.0, "643"),
                ElmevikMoneyDto(1.0, "643"),
                2.0
            )
        )

        /**
         * The default payment result holds a transaction whose state code is already Accepted, so
         * flows built on it see a completed payment.
         */
        val defaultPayment = ResponseFakeRequest(
            PaymentResponse(
                "123",
                Transaction(
                    id = "123345",
                    state = State(
                        code = TransactionState.Accepted,
                    )
                )
            )
        )
    }

    /**
     * providerId and request are unused, so the result depends only on onlineCommissionRequest.
     */
    override suspend fun onlineCommission(
        providerId: String,
        request: OnlineCommissionRequest,
    ): OnlineCommissionResponse = onlineCommissionRequest.request()

    /**
     * payment and termsId are unused, so the result depends only on payRequest.
     */
    override suspend fun pay(
        payment: Payment,
        termsId: String,
    ): PaymentResponse = payRequest.request()

}
