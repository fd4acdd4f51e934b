/*
 * Offline counterpart of CessionStaticApi. getStaticTexts returns the result of the injected
 * FakeRequest, which defaults to a fixed Russian warning and hint.
 */
package ru.mw.common.credit.cession.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class CessionStaticApiStub(
    private val request: FakeRequest<CessionStaticDto> = defaultResponse
) : CessionStaticApi {

    companion object {
        val defaultResponse = ResponseFakeRequest(
            CessionStaticDto(
                warning = "Долг передан другой организации. Узнайте о состоянии задолженности у\u00A0нового кредитора",
                hint = "После уступки права требования новому кредитору МФК «Ромашка Займ» не имеет информации о задолженности и не может принимать по ней платежи. Обратитесь к новому кредитору. "
            )
        )
    }

    /**
     * Does no I/O of its own, so the result depends only on the injected FakeRequest.
     */
    override suspend fun getStaticTexts(): CessionStaticDto =
        request.request()
}
