/*
 * Fake invoice API. Each createInvoice call first passes the amount to a callback, then returns
 * whatever the configured FakeRequest yields.
 */
package ru.mw.common.sbp.kzSbpReplenish

import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.fake.ExceptionFakeRequest
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository as SelsaDexInvoiceApi
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceResponse

/**
 * createinvoiceRequest is a var, so a test can swap in defaultError or another request between
 * calls.
 */
class SelsaDexInvoiceRepository(
    var createinvoiceRequest: FakeRequest<SelsaDexInvoiceResponse> = defaultRequest,
    val createInvoiceBlock: (Money) -> Unit = {}
) : SelsaDexInvoiceApi {
    override suspend fun createInvoice(personId: String, amount: Money): SelsaDexInvoiceResponse {
        // Runs before the request, so the callback sees the amount even when the request fails.
        createInvoiceBlock.invoke(amount)
        return createinvoiceRequest.request()
    }

    companion object {
        val defaultRequest = ResponseFakeRequest(
            SelsaDexInvoiceResponse("payments.example/bla-bla-bla")
        )

        /**
         * A request built around a CommonCustomException with a user message, for exercising error
         * paths.
         */
        val defaultError = ExceptionFakeRequest<SelsaDexInvoiceResponse>(
            CommonCustomException(
                errorBody = CommonErrorBody(
                    userMessage = "Не получилось создать инвойс"
                )
            )
        )
    }
}
