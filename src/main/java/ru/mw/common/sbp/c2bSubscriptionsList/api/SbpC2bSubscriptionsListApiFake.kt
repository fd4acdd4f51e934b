package ru.mw.common.sbp.c2bSubscriptionsList.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscriptionsResponse

/**
 * If nothing is passed in, the list and delete calls use the successful companion presets.
 */
class SbpC2bSubscriptionsListApiFake(
    private val subscriptionsRequest: FakeRequest<SbpC2bSubscriptionsResponse> =
        subscriptionsResponse,
    private val deleteSubscriptionRequest: FakeRequest<Unit> = deleteResponse
): SbpC2bSubscriptionsListApi {

    /**
     * personId is ignored, so every user gets the same injected response.
     */
    override suspend fun subscriptions(personId: String): SbpC2bSubscriptionsResponse {
        return subscriptionsRequest.request()
    }

    /**
     * Both ids are ignored and the request's Unit result is discarded. The outcome depends only on
     * the injected request, for example deleteError in place of deleteResponse.
     */
    override suspend fun deleteSubscription(personId: String, legalEntityId: String) {
        deleteSubscriptionRequest.request()
    }

    companion object {
        val subscriptionsResponse = ResponseFakeRequest(
            SbpC2bSubscriptionsResponse(
                subscriptions = listOf(
                    SbpC2bSubscription(legalEntityId = "1", merchantName = "Ozon"),
                    SbpC2bSubscription(legalEntityId = "2", merchantName = "Яндекс.Маркет"),
                    SbpC2bSubscription(legalEntityId = "3", merchantName = "Wildberries")
                )
            )
        )

        val deleteResponse = ResponseFakeRequest(Unit)

        /**
         * Not used by default; it is meant to be passed in as deleteSubscriptionRequest.
         */
        val deleteError = ThrowableFakeRequest<Unit>(Exception("Error!"))
    }
}
