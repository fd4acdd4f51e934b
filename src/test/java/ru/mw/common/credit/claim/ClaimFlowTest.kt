/*
 * Runs ClaimBusinessLogic directly over a reflective ClaimRepository proxy that accepts only
 * createClaim. The static-text and credit-status dependencies throw on any call, and the PDF saver
 * returns the file name. The logic is seeded with an offer, and startOnEnterSum puts the claim on
 * its first step and picks an amount. Processing that step creates the claim, copies the server's
 * response into state and moves to passport checking. When the server refuses, the step stays and
 * a blocking error carries the server's message. Other tests check how credit statuses route the
 * flow and how the employment answer reveals the job fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.credit.claim

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.api.ClaimRepository
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep2
import ru.mw.common.credit.claim.screen.claim_common.FieldNames
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.CreditStatusValues
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.NoOpLogger

/** J76: apply for a loan — the chosen amount creates the claim, the server's data fills the form, each step is checked. */
class ClaimFlowTest {

    private val created = mutableListOf<CreateApplicationRequestDto>()
    /**
     * When set, createClaim still records the request and then throws a CommonCustomException
     * whose user message becomes the step's error.
     */
    private var refuse = false
    // the claim server: only creating a claim is expected here (suspend calls answer at once)
    private val repository = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClaimRepository::class.java)) { _, m, args ->
        check(m.name == "createClaim") { m.name }
        created += args[0] as CreateApplicationRequestDto
        if (refuse) throw CommonCustomException(errorBody = CommonErrorBody(userMessage = "Предложение больше не действует"))
        // ignoreUnknownKeys tolerates keys the DTO does not declare. The uid becomes claimUid, and
        // fullName fills the FIO field.
        CreateApplicationResponseDto(Json { ignoreUnknownKeys = true }.decodeFromString(ApplicationResponseDto.serializer(),
                """{"uid":"claim-1","state":"DRAFT","documents":[],"addresses":[],"contacts":[],"fullName":"Иванов Иван Иванович"}"""))
    } as ClaimRepository
    private val claim = ClaimBusinessLogic(repository, object : ClaimStaticApi {
        override suspend fun getClaimText() = throw AssertionError()
        override suspend fun getSnilsLinks() = throw AssertionError()
    }, object : CreditStatusRepository {
        override suspend fun status(forceUpdate: Boolean) = throw AssertionError()
    }, NoOpLogger(), null, object : PdfSaver {
        override fun savePdf(fileName: String, pdfBytes: ByteArray) = fileName
    }).apply { setOfferData("offer-7", null, Money("30000", Currency.RUB), Money("1000", Currency.RUB)) }

    private fun startOnEnterSum() {
        // On a freshly seeded claim resolveDestination(true) gives ENTER_SUM, which the assertion
        // pins so every test starts from the same step.
        claim.state.step = claim.resolveDestination(true)
        assertEquals(ClaimStep2.ENTER_SUM, claim.state.step)
        // This 15000 is what the created request must carry as its loan amount.
        runBlocking { claim.setFieldObjectValue(FieldNames.CHOICE_OF_AMOUNT, ChoiceOfAmount(Money("15000", Currency.RUB))) }
    }

    @Test
    fun chosenAmountCreatesTheClaimAndTheFormGoesOn() {
        startOnEnterSum()
        // Processing ENTER_SUM sends one createClaim with product PAYDAY_LOAN and moves the step
        // to CHECK_PASSPORT_DATA.
        val pack = runBlocking { claim.processCurrentStep() }
        assertEquals(null, pack.exception)
        assertEquals("offer-7", created.single().offerUid)
        assertEquals("PAYDAY_LOAN", created.single().tariff.product)
        assertEquals(Money("15000", Currency.RUB), created.single().tariff.loanAmount)
        assertEquals("claim-1", claim.state.claimUid)
        assertEquals(ClaimStep2.CHECK_PASSPORT_DATA, claim.state.step)
        assertEquals("Иванов Иван Иванович", claim.state.fields[FieldNames.FIO]?.value)

        // the birth date is still empty: the step stays and says so
        val checked = runBlocking { claim.processCurrentStep() }
        assertTrue(checked.exception is ClaimError.Validation)
        assertEquals(ClaimStep2.CHECK_PASSPORT_DATA, claim.state.step)
        assertEquals("Проверьте дату", claim.state.fields[FieldNames.BIRTH_DATE]?.error)
    }

    @Test
    fun refusedClaimStaysOnTheAmountAndDecisionsRouteTheFlow() {
        startOnEnterSum()
        refuse = true
        val pack = runBlocking { claim.processCurrentStep() }
        // The server's userMessage becomes the message of a ClaimError.Blocking, and the step does
        // not advance.
        assertEquals("Предложение больше не действует", (pack.exception as ClaimError.Blocking).message)
        assertEquals(ClaimStep2.ENTER_SUM, claim.state.step)

        // Credit statuses decide the destination: declined leads to APPLICATION_DECLINED and
        // processing to WE_ARE_CHECKING_YOUR_DATA.
        claim.setCreditStatus(CreditStatusValues.APPLICATION_DECLINED)
        assertEquals(ClaimStep2.APPLICATION_DECLINED, claim.resolveDestination(true))
        claim.setCreditStatus(CreditStatusValues.APPLICATION_PROCESSING)
        assertEquals(ClaimStep2.WE_ARE_CHECKING_YOUR_DATA, claim.resolveDestination(true))
    }

    @Test
    fun employedAnswerAsksForTheJob() {
        claim.state.step = ClaimStep2.CLIENT_JOB_DATA
        // Choosing hired employment makes the organisation name, field of service, position and
        // last-experience fields visible.
        runBlocking { claim.setFieldObjectValue(FieldNames.EMPLOYMENT_TYPE, EmploymentType.HIRE) }
        assertTrue(listOf(FieldNames.EMPLOYMENT_ORGANIZATION_NAME, FieldNames.EMPLOYMENT_FIELD_OF_SERVICE,
                FieldNames.EMPLOYMENT_WORK_POSITION, FieldNames.EMPLOYMENT_EXPERIENCE_LAST).all { claim.state.fields[it]?.visible == true })
    }
}
