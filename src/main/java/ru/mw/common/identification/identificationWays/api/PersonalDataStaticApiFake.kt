/*
 * Stands in for CommonIdentificationApi by returning one injected list of personal data for every
 * lookup. The companion object holds prepared single-entry lists that differ only in level or
 * passport, plus an error request. A test picks an identification state by choosing which request
 * to pass in.
 */
package ru.mw.common.identification.identificationWays.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.model.PersonalDataDto

/**
 * Without an argument the fake reports the VERIFIED level.
 */
class PersonalDataStaticApiFake(
        private val identificationRequest: FakeRequest<List<PersonalDataDto>> = verifiedResponse
) : CommonIdentificationApi {

    companion object {

        /**
         * The ANONYMOUS, VERIFIED and FULL responses share every field except level.
         */
        val anonymousResponse = ResponseFakeRequest(
                listOf(PersonalDataDto(
                        firstName = "Иван",
                        lastName = "Кивасов",
                        middleName = "Пупкин",
                        bankAlias = "QIWI",
                        level = "ANONYMOUS",
                        passportExpired = false,
                        passport = "1111111111",
                        birthDate = "11-11-1111"
                ))
        )

        val verifiedResponse = ResponseFakeRequest(
                listOf(PersonalDataDto(
                        firstName = "Иван",
                        lastName = "Кивасов",
                        middleName = "Пупкин",
                        bankAlias = "QIWI",
                        level = "VERIFIED",
                        passportExpired = false,
                        passport = "1111111111",
                        birthDate = "11-11-1111"
                ))
        )

        val fullResponse = ResponseFakeRequest(
                listOf(PersonalDataDto(
                        firstName = "Иван",
                        lastName = "Кивасов",
                        middleName = "Пупкин",
                        bankAlias = "QIWI",
                        level = "FULL",
                        passportExpired = false,
                        passport = "1111111111",
                        birthDate = "11-11-1111"
                ))
        )

        /**
         * Same as fullResponse apart from the passport value.
         */
        val fullAltPhoneResponse = ResponseFakeRequest(
                listOf(PersonalDataDto(
                        firstName = "Иван",
                        lastName = "Кивасов",
                        middleName = "Пупкин",
                        bankAlias = "QIWI",
                        level = "FULL",
                        passportExpired = false,
                        passport = "1234567890",
                        birthDate = "11-11-1111"
                ))
        )

        /**
         * Built with an Exception instead of a list; pass it as identificationRequest to have
         * findPersonalData go through it.
         */
        val errorResponse = ThrowableFakeRequest<List<PersonalDataDto>>(Exception("exception!"))
    }

    /**
     * personId is ignored: every id gets whatever identificationRequest yields, so the same list
     * comes back for all callers.
     */
    override suspend fun findPersonalData(personId: String): List<PersonalDataDto> {
        return identificationRequest.request()
    }
}
