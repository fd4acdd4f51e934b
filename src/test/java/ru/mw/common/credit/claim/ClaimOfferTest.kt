/*
 * Checks that a loan claim opened from a link uses the offer from the credit status and the amount
 * entered in the amount dialog. The claim repository hands back one draft claim and records each
 * create request. The status repository reports one available offer with a payday-loan tariff. The
 * test refreshes the claim status and waits for the amount step. It then enters a sum through the
 * amount use case and processes the current step. Finally it checks the single create request and
 * that the flow has moved on to the passport check.
 */
package ru.mw.common.credit.claim

import android.app.Application
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.api.ClaimRepository
import ru.mw.common.credit.claim.api.ClaimStaticApiFake
import ru.mw.common.credit.claim.model.data.ApplicationStateDto
import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto
import kotlinx.coroutines.flow.collect
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.enter_amount.ClaimEnterAmountModel
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep2
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.OfferAvailableStatusResponseDto
import ru.mw.common.credit.status.data.api.PayDayLoanTariffResponseDto
import ru.mw.common.utils.PdfSaver
import ru.mw.payment.fragments.waitFor
import ru.mw.qlogger.Logger2

/** J76: a loan claim opened by a link — the offer comes from the credit status, and the claim is made on that offer for the amount chosen in the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClaimOfferTest {

    /**
     * Every CreateApplicationRequestDto passed to createClaim, in call order; the final assertion
     * expects exactly one.
     */
    private val created = mutableListOf<CreateApplicationRequestDto>()

    private val claims = object : ClaimRepository {
        // One draft claim, "claim-1", with empty lists; both createClaim and getClaim return it,
        // so creating and re-reading the claim give the same state.
        private val claim = ApplicationResponseDto("claim-1", ApplicationStateDto.DRAFT, emptyList(), addresses = emptyList(), contacts = emptyList())
        // Builds the response first and then appends the request, so a request is recorded only
        // once the call has produced its answer.
        override suspend fun createClaim(request: CreateApplicationRequestDto) = CreateApplicationResponseDto(claim).also { created += request }
        override suspend fun getClaim(claimUid: String) = GetApplicationResponseDto(claim)
        override suspend fun minimalIncome() = MinimalIncomeRulesListDto(emptyList())
        override suspend fun confirm(claimUid: String, request: ConfirmApplicationRequestDto) = TODO()
        override suspend fun sendOtp(claimUid: String, request: SendApplicationOtpRequestDto) = TODO()
        override suspend fun resendOtp(claimUid: String, request: ResendApplicationOtpRequestDto) = TODO()
        override suspend fun agreements(claimUid: String) = TODO()
        override suspend fun pdfDocument(path: String) = TODO()
        override suspend fun updateClaim(claimUid: String, request: UpdateApplicationRequestDto) = TODO()
    }

    private val status = object : CreditStatusRepository {
        // Always reports an available offer, "offer-1", whose payday-loan tariff carries the two
        // RUB amounts 1000.00 and 15000.00; forceUpdate is ignored.
        override suspend fun status(forceUpdate: Boolean) = OfferAvailableStatusResponseDto("A loan is available", null, "offer-1",
            PayDayLoanTariffResponseDto(Money("1000.00", Currency.RUB), Money("15000.00", Currency.RUB)))
    }

    /**
     * A Logger2 built as a dynamic proxy whose handler ignores the method and arguments and
     * answers every call with null.
     */
    private val logger = Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, _, _ -> null } as Logger2

    @Test
    fun theClaimIsMadeOnTheStatusOfferForTheChosenAmount() = runBlocking {
        // The fifth constructor argument is null, and the PdfSaver only returns the file name it
        // was given without writing anything.
        val claim = ClaimBusinessLogic(claims, ClaimStaticApiFake(), status, logger, null, object : PdfSaver {
            override fun savePdf(fileName: String, pdfBytes: ByteArray) = fileName
        })
        claim.refreshClaimStatus()
        // The amount use case is driven only after the state has reached ENTER_SUM, the step this
        // flow should land on after refreshClaimStatus with an available offer.
        waitFor("the amount step") { claim.state.step == ClaimStep2.ENTER_SUM }
        // The amount dialog hands back the text it shows.
        ClaimEnterAmountModel.EnterAmountUseCase(claim) { }.process(ClaimScreenAction.EnterSumAction("5 000")) {}.collect()
        // Submitting the ENTER_SUM step is what issues createClaim with the chosen amount.
        claim.processCurrentStep()
        // Worked case: the text "5 000" becomes the loan amount value "5000", the offer uid comes
        // from the status ("offer-1") and the product is PAYDAY_LOAN, which gives the string
        // "offer-1 PAYDAY_LOAN 5000".
        assertEquals(listOf("offer-1 PAYDAY_LOAN 5000"), created.map { "${it.offerUid} ${it.tariff.product} ${it.tariff.loanAmount?.value}" })
        // After a successful create, the returned draft moves the flow to the passport data check.
        assertEquals(ClaimStep2.CHECK_PASSPORT_DATA, claim.state.step)
    }
}
