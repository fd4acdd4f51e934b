/*
 * Stands in for the replenish API: each call ignores its person id and request and returns
 * whatever the injected FakeRequest yields.
 */
package ru.mw.common.sbp.me2meReplenishment.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class SbpReplenishApiFake(
    private val initMe2MeFlowRequest : FakeRequest<InitMe2MeResponse> = INIT_ME2ME_FLOW_REQUEST_DEFAULT,
) : SbpReplenishApi {

    override suspend fun initMe2MeFlow(personId : String, request : InitMe2MeRequest): InitMe2MeResponse {
        return initMe2MeFlowRequest.request()
    }

    companion object {
        /**
         * Default reply, used when no FakeRequest is passed: an ACCEPTED status with a fixed
         * member id and a null reason.
         */
        val INIT_ME2ME_FLOW_REQUEST_DEFAULT = ResponseFakeRequest(InitMe2MeResponse(
                status = "ACCEPTED",
                refillSbpMemberId = "1234567",
                reason = null
        ))

    }
}
