/*
 * Test double for CreditStatusApi that ignores the person id and returns whatever its injected
 * FakeRequest yields, with a shared APPLICATION_DRAFT response as the default.
 */
package ru.mw.common.credit.status.data

import ru.mw.common.credit.status.data.api.CreditStatusDtoFull
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class CreditStatusApiFake(
    private val statusRequest: FakeRequest<CreditStatusDtoFull> = defaultStatus
) : CreditStatusApi {
    override suspend fun status(personId: String): CreditStatusDtoFull = statusRequest.request()

    companion object {
        // Shared by every fake built without an argument; it wraps a draft-application dto with a
        // fixed uid and message.
        val defaultStatus = ResponseFakeRequest<CreditStatusDtoFull>(
            CreditStatusDtoFull(
                status = "APPLICATION_DRAFT",
                userMessage = "Дозаполните анкету...",
                applicationUid = "86018c78-b602-499a-a15d-4083cdd2f504"
            )
        )
    }
}
