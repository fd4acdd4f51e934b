/*
 * Implements ClaimApi without any network access. Each method ignores its personId, claimUid and
 * request arguments and returns whatever the matching FakeRequest yields from request(). Every
 * constructor parameter defaults to a companion-object value built from fixed sample data, so a
 * caller passes only the requests it wants to change. The create, update and get responses all
 * wrap one sample application made by buildApplicationResponse, and they differ only in its state.
 * Confirm, send OTP and resend OTP use Unit-typed requests because those calls return nothing.
 */
package ru.mw.common.credit.claim.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.AddressTypeDto
import ru.mw.common.credit.claim.model.data.AgreementType
import ru.mw.common.credit.claim.model.data.ApplicationStateDto
import ru.mw.common.credit.claim.model.data.Contact
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.model.data.Document
import ru.mw.common.credit.claim.model.data.DocumentType
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.AgreementDto
import ru.mw.common.credit.claim.model.response.AgreementListDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRuleDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto
import ru.mw.common.credit.claim.model.response.UpdateApplicationResponseDto
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Fake for claims api methods
 */
internal class ClaimApiFake(
    private val createClaimRequest: FakeRequest<CreateApplicationResponseDto> = CREATE_CLAIM_DEFAULT,
    private val updateClaimRequest: FakeRequest<UpdateApplicationResponseDto> = UPDATE_CLAIM_DEFAULT,
    private val getClaimRequest: FakeRequest<GetApplicationResponseDto> = GET_CLAIM_DEFAULT,
    private val confirmClaimRequest: FakeRequest<Unit> = CONFIRM_CLAIM_DEFAULT,
    private val sendOtpRequest: FakeRequest<Unit> = SEND_OTP_DEFAULT,
    private val resendOtpRequest: FakeRequest<Unit> = RESEND_OTP_DEFAULT,
    private val agreementsRequest: FakeRequest<AgreementListDto> = AGREEMENTS_DEFAULT,
    private val minimalIncomeRequest: FakeRequest<MinimalIncomeRulesListDto> = MINIMAL_INCOME_DEFAULT
) : ClaimApi {

    /**
     * Neither argument reaches createClaimRequest, so the request content cannot affect what is
     * returned.
     */
    override suspend fun createClaim(
        personId: String,
        request: CreateApplicationRequestDto,
    ): CreateApplicationResponseDto = createClaimRequest.request()

    /**
     * The block body behaves the same as the expression bodies of the other overrides; all three
     * arguments are unused.
     */
    override suspend fun updateClaim(
        personId: String,
        claimUid: String,
        request: UpdateApplicationRequestDto
    ): UpdateApplicationResponseDto {
        return updateClaimRequest.request()
    }

    override suspend fun getClaim(
        personId: String,
        claimUid: String,
    ): GetApplicationResponseDto = getClaimRequest.request()

    /**
     * Because this is an expression body, its Unit return type is inferred from
     * confirmClaimRequest, which matches the interface method that declares no result.
     */
    override suspend fun confirmClaim(
        personId: String,
        claimUid: String,
        request: ConfirmApplicationRequestDto,
    ) = confirmClaimRequest.request()

    /**
     * This works the same way as confirmClaim: the request is dropped, and only sendOtpRequest
     * decides the outcome.
     */
    override suspend fun sendOtp(
        personId: String,
        claimUid: String,
        request: SendApplicationOtpRequestDto,
    ) = sendOtpRequest.request()

    /**
     * This is kept separate from sendOtp so a caller can configure the first send and the resend
     * independently.
     */
    override suspend fun resendOtp(
        personId: String,
        claimUid: String,
        request: ResendApplicationOtpRequestDto,
    ) = resendOtpRequest.request()

    /**
     * The claimUid is ignored, so every claim gets the same agreement list.
     */
    override suspend fun agreements(
        personId: String,
        claimUid: String,
    ): AgreementListDto = agreementsRequest.request()

    /**
     * This has no arguments, matching the interface, and delegates straight to
     * minimalIncomeRequest.
     */
    override suspend fun minimalIncome(): MinimalIncomeRulesListDto = minimalIncomeRequest.request()

    /**
     * Holds the sample data and the default requests. The defaults are public so callers can reuse
     * them, while the pieces they are built from stay private.
     */
    companion object {
        // This id is shared by every sample application, so the create, update and get defaults
        // all describe the same claim.
        private val UID = "86018c78-b602-499a-a15d-4083cdd2f504"

        // This is the only entry in the documents list of each sample application.
        private val DOCUMENT = Document(
            id = "67ec2827-b510-4014-a5bf-9976f95cb6ad",
            type = DocumentType.RUSSIAN_INNER_PASSPORT,
            series = "1234",
            number = "567890",
            issueDate = "2022-12-12",
            issuer = "ГУ МВД России по г. Москве",
            divisionCode = "123-456",
        )

        // This is the only address in each sample application, with type PERMANENT. Region, city,
        // house, room and flat are null, so users of the fake see those optional parts empty.
        private val ADDRESS = AddressDto(
            id = "63e5c331-7a45-4ffb-9c00-dcfed7e9ee83",
            type = AddressTypeDto.PERMANENT,
            address = "г Москва, мкр Чертаново Северное, д 1А",
            country = "Россия",
            postalCode = "117648",
            region = null,
            regionKladrId = "город",
            regionWithType = "Москва",
            city = null,
            cityKladrId = null,
            cityWithType = "город",
            cityDistrictWithType = "Москва",
            area = "микрорайон",
            areaKladrId = "Чертаново Северное",
            house = null,
            houseKladrId = null,
            houseType = "дом",
            houseTypeFull = "1А",
            room = null,
            flat = null,
            flatArea = "1",
        )

        // This single SPOUSE contact becomes the whole contacts list of each sample application.
        private val CONTRACT = Contact("52e9e21e-eef1-4f9a-ba1f-f8d5bedab493", ContactType.SPOUSE, "игорь", "78000000920")

        // The create default has state NEW, while the update and get defaults below have DRAFT. A
        // flow that uses all the defaults therefore sees NEW from create and DRAFT from later
        // calls.
        val CREATE_CLAIM_DEFAULT = ResponseFakeRequest(
            response = CreateApplicationResponseDto(buildApplicationResponse(ApplicationStateDto.NEW))
        )

        val UPDATE_CLAIM_DEFAULT = ResponseFakeRequest(
            response = UpdateApplicationResponseDto(buildApplicationResponse(ApplicationStateDto.DRAFT))
        )

        val GET_CLAIM_DEFAULT = ResponseFakeRequest(
            response = GetApplicationResponseDto(buildApplicationResponse(ApplicationStateDto.DRAFT))
        )

        // These are Unit responses for the three calls that have no result data.
        val CONFIRM_CLAIM_DEFAULT = ResponseFakeRequest(response = Unit)

        val SEND_OTP_DEFAULT = ResponseFakeRequest(response = Unit)
        val RESEND_OTP_DEFAULT = ResponseFakeRequest(response = Unit)

        // There are three agreements. Two are selectable and have both a header and a URL, and one
        // is not selectable and has neither. The last two share the APPLICATION_FORM type, so type
        // alone does not tell them apart.
        val AGREEMENTS_DEFAULT = ResponseFakeRequest(
            response = AgreementListDto(
                listOf(
                    AgreementDto(
                        docName = "Договор ya.ru",
                        docHeader = "ya.ru",
                        url = "https://ya.ru/",
                        selectable = true,
                        type = AgreementType.CREDIT_REPORT_REQUEST,
                    ),
                    AgreementDto(
                        docName = "Договор google.com",
                        docHeader = "google.com",
                        url = "https://google.com/",
                        selectable = true,
                        type = AgreementType.APPLICATION_FORM,
                    ),
                    AgreementDto(
                        docName = "Договор договора",
                        docHeader = null,
                        url = null,
                        selectable = false,
                        type = AgreementType.APPLICATION_FORM,
                    ),
                )
            )
        )

        // This is a single rule for HIRE employment, with no periodElapsedSinceJobStart. The
        // sample application is also HIRE and declares an income of 25000.00 RUB, which is 5660.00
        // above this 19340.00 RUB minimum.
        val MINIMAL_INCOME_DEFAULT = ResponseFakeRequest(
            response = MinimalIncomeRulesListDto(
                listOf(
                    MinimalIncomeRuleDto(
                        employmentType = EmploymentType.HIRE,
                        minimalIncome = Money("19340.00", Currency.RUB),
                        periodElapsedSinceJobStart = null
                    )
                )
            )
        )

        // Builds the sample application; only state varies between calls. It runs while the
        // companion's vals are being initialized, and those vals are initialized in declaration
        // order. UID, DOCUMENT, ADDRESS and CONTRACT are declared above the defaults that call
        // this function, so they are already set; if they were moved below those defaults, they
        // would still be null when read.
        private fun buildApplicationResponse(state: ApplicationStateDto) =
            ApplicationResponseDto(
                id = UID,
                state = state,
                documents = listOf(DOCUMENT),
                fio = "Иванов Иван Иванович",
                birthDay = "1977-05-07",
                birthPlace = "Москва",
                gender = Gender.MALE,
                addresses = listOf(ADDRESS),
                inn = "68445301209",
                snils = "78000000925",
                phone = null,
                alternatePhone = null,
                email = "tester.credit@test.example",
                educationType = EducationType.HIGHER,
                children = 0,
                maritalStatus = MaritalStatus.MARRIED,
                employmentType = EmploymentType.HIRE,
                idCallCenterScenario = "CAR_BUSINESS",
                idCreditProduct = null,
                organizationName = "Организация",
                position = "Директор",
                income = Money("25000.00", Currency.RUB),
                experienceCurrent = ExperienceCurrentType.FROM_HALF_TO_ONE_YEAR,
                experienceTotal = ExperienceTotalType.FROM_ONE_TO_THREE_YEARS,
                contacts = listOf(CONTRACT),
            )
    }
}
