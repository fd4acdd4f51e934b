/*
 * Supplies ClaimStaticApi results without any network access. Each method hands off to a
 * FakeRequest given to the constructor, and when none is given it uses the companion's default
 * responses. A test can replace either request on its own, for example passing a custom SNILS
 * links request while keeping the default claim text. The defaults are companion values, so every
 * instance built without arguments shares the same request objects.
 */
package ru.mw.common.credit.claim.api

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.model.data.ClaimTitles
import ru.mw.common.credit.claim.model.data.SnilsLinks
import ru.mw.common.credit.claim.model.response.ClaimTextDto
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class ClaimStaticApiFake(
    private val snilsLinksRequest: FakeRequest<SnilsLinks> = SNILS_LINKS_DEFAULT,
    private val claimTextRequest: FakeRequest<ClaimTextDto> = CLAIM_TEXT_DEFAULT
) : ClaimStaticApi {

    /**
     * Both methods return whatever the injected request produces, so any error or delay comes from
     * that FakeRequest.
     */
    override suspend fun getClaimText(): ClaimTextDto = claimTextRequest.request()

    override suspend fun getSnilsLinks(): SnilsLinks = snilsLinksRequest.request()

    companion object {

        // The default links are two fixed absolute addresses, so callers get working links without
        // a server.
        val SNILS_LINKS_DEFAULT = ResponseFakeRequest(
            SnilsLinks(
                pfrUrl = "https://es.pfrf.ru/",
                gosuslugiUrl = "https://www.gosuslugi.ru/"
            )
        )

        // The default claim text gives every ClaimTitles section the same placeholder title and
        // subtitle and a null third value. It pairs them with a map keyed by form field name,
        // where a few keys carry hint text and the rest hold empty strings.
        val CLAIM_TEXT_DEFAULT = ResponseFakeRequest(
            ClaimTextDto(
                ClaimTitles(
                    create = ClaimText(
                        "title", "subtitle", null
                    ),
                    snils = ClaimText(
                        "title", "subtitle", null
                    ),
                    confirmingDocuments = ClaimText(
                        "title", "subtitle", null
                    ),
                    additionalContact = ClaimText(
                        "title", "subtitle", null
                    ),
                    passport = ClaimText(
                        "title", "subtitle", null
                    ),
                    registrationAddress = ClaimText(
                        "title", "subtitle", null
                    ),
                    personalContacts = ClaimText(
                        "title", "subtitle", null
                    ),
                    employment = ClaimText(
                        "title", "subtitle", null
                    ),
                    residenceAddress = ClaimText(
                        "title", "subtitle", null
                    ),
                    educationFamily = ClaimText(
                        "title", "subtitle", null
                    ),
                    name = ClaimText(
                        "title", "subtitle", null
                    )
                ),
                mapOf(
                    "passportDate" to "",
                    "passportDepartmentNameCode" to "",
                    "passportDepartmentName" to "",
                    "passportBirthplace" to "",
                    "addressRegistrationApartment" to "Если есть",
                    "addressLivingApartment" to "Если есть",
                    "snils" to "",
                    "telephoneMobile" to "",
                    "telephoneAdditionalMobile" to "",
                    "telephoneHome" to "Если есть",
                    "email" to "Нужна для договора. Без нее никак",
                    "incomeMonthAvg" to "",
                    "employmentOrganizationName" to "",
                    "employmentWorkPosition" to "Например, вебмастер, дизайнер и прочее",
                    "employmentSpecialization" to "",
                    "anotherPersonName" to "",
                    "anotherPersonTelephone" to ""
                )
            )
        )
    }
}
