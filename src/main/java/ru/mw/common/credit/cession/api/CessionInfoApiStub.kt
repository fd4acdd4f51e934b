/*
 * Offline substitute for CessionInfoService. getCessionInfo ignores both ids and returns whatever
 * the injected FakeRequest yields. By default that is a fixed response with one cessionary
 * carrying one phone and one email.
 */
package ru.mw.common.credit.cession.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import unnamed.JustLocalDate

class CessionInfoApiStub(
    private val request: FakeRequest<CessionInfoResponseDto> = defaultResponse
) : CessionInfoService {
    companion object {
        /**
         * Lives in the companion object, so it is built once and shared by every stub created
         * without an argument.
         */
        val defaultResponse = ResponseFakeRequest(
            CessionInfoResponseDto(
                cessionDate = JustLocalDate(2021, 11, 4),
                cessionary = CessionCessionary(
                    name = "ООО ОАО Какая-то Организация ООО «Агентство Региональная организация по сбору долгов»",
                    ogrn = "5942562050545",
                    phones = listOf("8(0000) 000-00-00"),
                    emails = listOf("agency@example.com")
                )
            )
        )
    }

    /**
     * Any pair of ids gives the same result, since neither is passed to the fake request.
     */
    override suspend fun getCessionInfo(personId: String, contractId: String): CessionInfoResponseDto =
        request.request()
}
