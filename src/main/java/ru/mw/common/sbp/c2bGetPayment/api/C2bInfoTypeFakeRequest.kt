/*
 * Fake info request that passes a delay to FakeRequest (1000 by default) and answers with the
 * C2bApiFake companion response matching the chosen C2bInfoType.
 */
package ru.mw.common.sbp.c2bGetPayment.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse

class C2bInfoTypeFakeRequest(
    private val c2bInfoType: C2bApiFake.C2bInfoType,
    delay: Long = 1000L
) : FakeRequest<GetSbpC2bInfoResponse>(
    delay = delay
) {

    override suspend fun callResponse(): GetSbpC2bInfoResponse {
        // The when is exhaustive over the enum, so a new C2bInfoType constant will not compile
        // until it is mapped here.
        return when (c2bInfoType) {
            C2bApiFake.C2bInfoType.STATIC -> C2bApiFake.STATIC_C2B_INFO_RESPONSE
            C2bApiFake.C2bInfoType.DYNAMIC -> C2bApiFake.DYNAMIC_C2B_INFO_RESPONSE
            C2bApiFake.C2bInfoType.DYNAMIC_WITH_SUBCRIPTION -> C2bApiFake.DYNAMIC_C2B_INFO_WITH_SUBSCRIPTION_RESPONSE
            C2bApiFake.C2bInfoType.SUBSCRIPTION -> C2bApiFake.SUBSCRIPTION_C2B_PAYMENT_INFO_RESPONSE
        }
    }
}
