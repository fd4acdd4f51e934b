/*
 * Checks how the contract is signed: the wished credit condition is chosen, and the contract is
 * created for the chosen payout method. The API serves a mutable list of conditions, records each
 * createContract call and can be made to fail. Calls the flows must not make throw AssertionError.
 * SignContractLogic is built over RemoteSignContractLogic, so getConditions must run before
 * createContract for an offer to be available. Each step's result is checked through its
 * `exception` and `currentState`.
 */
package ru.mw.common.credit.sign

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.ConfirmContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractResponseDto
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.api.PayPeriodDto
import ru.mw.common.credit.sign.api.PeriodTypeDto
import ru.mw.common.credit.sign.api.ProductDto
import ru.mw.common.credit.sign.api.ResendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.sign.common.SbpHelpTexts
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank
import ru.mw.common.credit.sign.logic.RemoteSignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.qlogger.NoOpLogger

/** J77: sign the loan contract — the wished offer is picked, the contract is created for the chosen way to receive the money. */
@RunWith(RobolectricTestRunner::class) // the logic delivers its destinations on the Android main thread
@Config(application = android.app.Application::class)
class SignContractTest {

    /**
     * Every condition is for the PDL product and the same claim, with a 0.8f rate and a 30-day pay
     * period; only the uid, the RUB amount and the optional isWished flag differ.
     */
    private fun condition(uid: String, amount: String, wished: Boolean? = null) =
            CreditConditionDto(uid, "claim-1", ProductDto.PDL, Money(amount, Currency.RUB), 0.8f, PayPeriodDto(30, PeriodTypeDto.DAY), null, isWished = wished)

    /**
     * A larger offer without the wish flag and a smaller wished one: the logic is expected to make
     * the wished one active and to keep the larger one as the maximum.
     */
    private var conditions = listOf(condition("c-max", "30000"), condition("c-10", "10000", wished = true))
    /**
     * When true, createContract records the request and then throws, so a refusal can be told
     * apart from a call that never happened.
     */
    private var createFails = false
    /**
     * Each createContract call as the personId with its request; the logic turns the login title
     * into a Long personId.
     */
    private val sent = mutableListOf<Pair<Long, CreateContractRequestDto>>()
    private val api = object : SignContractApi {
        // Reads `conditions` at call time, so a reassignment takes effect on the next
        // getConditions.
        override suspend fun getActiveCreditConditions(personId: Long) = conditions
        override suspend fun createContract(personId: Long, request: CreateContractRequestDto): CreateContractResponseDto {
            sent += personId to request
            if (createFails) throw IllegalStateException("Сервис недоступен")
            // explicitNulls = false lets the DRAFT response decode with an empty contract object;
            // its contractUid "contract-1" is what later shows up in currentState.contractId.
            return Json { explicitNulls = false }.decodeFromString(CreateContractResponseDto.serializer(), """{"status":"DRAFT","contractUid":"contract-1","contract":{}}""")
        }
        // This and the next four calls throw AssertionError, which makes the test fail if creating
        // a contract reaches OTP, confirmation, PDF or bank-list loading.
        override suspend fun sendOtp(personId: Long, contractUid: String, request: SendContractOtpRequestDto) = throw AssertionError()
        override suspend fun resendOtp(personId: Long, contractUid: String, request: ResendContractOtpRequestDto) = throw AssertionError()
        override suspend fun confirmContract(personId: Long, contractUid: String, request: ConfirmContractRequestDto) = throw AssertionError()
        override suspend fun getContractPdf(personId: Long, contractUid: String): ByteArray? = throw AssertionError()
        override suspend fun getSbpMembers(): List<SignSbpBank>? = throw AssertionError()
    }
    /**
     * The status and bank repositories also throw, so neither test flow may touch them.
     */
    private val logic = SignContractLogic(RemoteSignContractLogic(api, object : ClaimTitled { override val title = "79123456789" }),
            object : CreditStatusRepository { override suspend fun status(forceUpdate: Boolean) = throw AssertionError() },
            NoOpLogger(), object : SbpBanksRepository { override suspend fun loadSbpBanks() = throw AssertionError() })

    @Test
    fun wishedOfferIsSignedForTheChosenBank() {
        // getConditions must come first: it is what fills activeCondition and maxCondition from
        // the API list.
        assertEquals(null, runBlocking { logic.getConditions() }.exception)
        assertEquals("c-10", logic.currentState.activeCondition?.uid)
        assertEquals("c-max", logic.currentState.maxCondition?.uid)
        assertEquals(true, logic.currentState.hasAdditionalConditions) // a bigger offer can be shown

        val sber = SignSbpBank("100000000111", "Сбербанк", null)
        // For SBP_MFO the chosen bank and a payout phone are passed along with the type.
        assertEquals(null, runBlocking { logic.createContract(IssuingType.SBP_MFO, sber, "79001112233") }.exception)
        val (person, request) = sent.single()
        // The login title sent as a Long personId.
        assertEquals(79123456789L, person)
        // The request carries the active (wished) condition, not the maximum one.
        assertEquals("c-10", request.creditCondition.uid)
        assertEquals(IssuingType.SBP_MFO, request.refillMethod?.type)
        assertEquals("100000000111", request.refillMethod?.bankId)
        assertEquals("79001112233", request.refillMethod?.phone)
        assertEquals("contract-1", logic.currentState.contractId)
        // After an SBP contract, the bank hint is set to the help title passed through teldevik.
        assertEquals(SbpHelpTexts.howToConnectSbpTitle.teldevik(), logic.currentState.bankHint)
    }

    @Test
    fun noOfferOrRefusedContractIsReportedAndPhoneIsChecked() {
        // JUnit builds a new test instance for each test method, so this logic has loaded no
        // conditions yet, and createContract reports that no suitable offer exists.
        assertEquals("Нет подходящих предложений займа", runBlocking { logic.createContract(IssuingType.QW_WALLET) }.exception?.message)
        conditions = emptyList()
        // An empty list from the API gives the same error as never having loaded at all.
        assertEquals("Нет подходящих предложений займа", runBlocking { logic.getConditions() }.exception?.message)
        conditions = listOf(condition("c-1", "5000"))
        runBlocking { logic.getConditions() }
        // With a single condition there is no larger offer to show.
        assertEquals(false, logic.currentState.hasAdditionalConditions)
        createFails = true
        // A failed create leaves contractId null; the thrown message is not checked here.
        assertEquals(null, runBlocking { logic.createContract(IssuingType.QW_WALLET) }.state.contractId)

        logic.onTogglePhoneSwitch(false) // another number: the field is emptied and must be filled
        val empty = logic.onValidatePhone()
        // An empty field fails validation with a general message, and the field itself gets the
        // formatted hint.
        assertEquals("Неверный номер телефона", empty.exception?.message)
        assertEquals("Введите телефон в формате +7 (XXX) XXX-XX-XX", empty.state.phoneField?.error)
        logic.onTogglePhoneSwitch(true) // the wallet's own number
        assertEquals(null, logic.onValidatePhone().exception)
    }
}
