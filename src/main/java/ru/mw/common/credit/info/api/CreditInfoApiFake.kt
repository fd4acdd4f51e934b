/*
 * Stands in for the credit info API without a network, answering each call with a canned response.
 * Both methods ignore their person, contract and request arguments and just return whatever the
 * injected FakeRequest yields from request(). The constructor defaults to the two fixed responses
 * in the companion object. Callers can pass other FakeRequest objects to change what comes back.
 */
package ru.mw.common.credit.info.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Each parameter backs exactly one API method, so replacing one leaves the other method on its
 * default response.
 */
class CreditInfoApiFake(
    private val creditDocumentsRequest: FakeRequest<CreditDocumentsDto> = CREDIT_DOCUMENTS,

    private val repaymentFormUrlRequest: FakeRequest<RepaymentFormUrlResponseDto> = REPAYMENT_RESPONSE
) : CreditInfoApi {

    /**
     * Every call returns the result of the same request object, so different person or contract
     * IDs get identical documents.
     */
    override suspend fun creditDocuments(personId: String, contractId: String) = creditDocumentsRequest.request()

    override suspend fun repaymentFormUrl(
        personId: String,
        contractId: String,
        request: RepaymentFormUrlRequestDto
    ) = repaymentFormUrlRequest.request()

    companion object {
        // Five documents with distinct titles that all share one URL.
        val CREDIT_DOCUMENTS: ResponseFakeRequest<CreditDocumentsDto> = ResponseFakeRequest(
            CreditDocumentsDto(
                documents = listOf(
                    CreditDocumentsItemDto(
                        title = "Индивидуальные условия договора микрозайма",
                        url = "https://static.wallet.example/files/document.pdf"
                    ),
                    CreditDocumentsItemDto(
                        title = "Заявление о предоставлении займа",
                        url = "https://static.wallet.example/files/document.pdf"
                    ),
                    CreditDocumentsItemDto(
                        title = "Согласие на обработку персональных данных",
                        url = "https://static.wallet.example/files/document.pdf"
                    ),
                    CreditDocumentsItemDto(
                        title = "Правила предоставления займов",
                        url = "https://static.wallet.example/files/document.pdf"
                    ),
                    CreditDocumentsItemDto(
                        title = "Информация о предоставлении займа",
                        url = "https://static.wallet.example/files/document.pdf"
                    )
                )
            )
        )

        // Uses the same URL as the documents above, so a repayment form opens that file.
        val REPAYMENT_RESPONSE = ResponseFakeRequest(
            RepaymentFormUrlResponseDto("https://static.wallet.example/files/document.pdf")
        )
    }
}
