/*
 * Tests three parts of the SBP C2B payment form. AmountEnteredUseCase parses the typed amount and
 * checks it against the limit and the balance. LimitCheckHandler and NoMoneyHandler each either
 * handle a main payment by sending a result destination or return false without navigating. enter
 * gives the use case lambdas for the limit and the balance and records what it stores and how
 * often it resets. navigate runs a handler and keeps the resolution it sends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.common.PaymentResolutionArguments
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.StaticGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel

/** J46: the SBP C2B form's amount, limit and balance rules. */
class SbpC2bAmountRulesTest {

    private fun rub(v: String) = Money(v, Currency.RUB)

    /**
     * "unset" shows that nothing has been stored yet; the use case writes the parsed amount here,
     * or null for an empty input.
     */
    private var stored: String? = "unset"
    /**
     * Counts calls to the reset lambda; the first check expects exactly one after one entry.
     */
    private var resets = 0

    /**
     * The default limit is 1000 roubles and the default balance is 500 roubles.
     */
    private fun enter(amount: String, limit: String = "1000", balance: String = "500"): SbpC2bFormViewModel.ViewState {
        // Static-QR payment info, passed only to the analytics.
        val info = SbpC2bInfo("qrc", null, StaticGetPaymentInfoResponse("Shop", "Bank", "1", null, controlSum = "cs"))
        val useCase = AmountEnteredUseCase({ rub(limit) }, { rub(balance) }, { stored = it }, { resets++ },
                PaymentFormAnalytics(null, info))
        return runBlocking { useCase.process(C2bGetPaymentInfoAction.MainPayment.AmountEntered(amount)) {}.toList() }.single()
    }

    @Test
    fun enteredAmountIsCheckedAgainstLimitAndBalance() {
        // The space is dropped and the comma read as a decimal point, so "1 00,5" becomes 100.5,
        // which is within both the limit and the balance.
        val ok = enter("1 00,5")
        assertEquals("100.5", stored)
        assertEquals(1, resets)
        assertTrue(ok.canConfirm!!)
        assertFalse(ok.isAmountFieldInError)
        assertTrue(ok.amountHint!!.startsWith("От 1 до "))

        // 700 is over the 500 balance but within the 1000 limit, so the balance hint appears with
        // a top-up link.
        val overBalance = enter("700")
        assertFalse(overBalance.canConfirm!!)
        assertTrue(overBalance.showBalanceHint!!)
        assertEquals(SbpC2bFormViewModel.TextWithLinkPart("Недостаточно денег. Пополнить", "Пополнить"), overBalance.balanceErrorText)

        // With a 5000 balance, 1500 is over the 1000 limit, so the amount field itself is in
        // error.
        val overLimit = enter("1500", balance = "5000")
        assertFalse(overLimit.canConfirm!!)
        assertTrue(overLimit.isAmountFieldInError)
        assertTrue(overLimit.amountHint!!.startsWith("Сумма должна быть от 1 до "))

        // a balance under 1 RUB is reported before the amount's own range
        assertEquals("Баланс меньше 1 ₽. Пополнить", enter("0.5", balance = "0.5").balanceErrorText?.text)

        // An empty input can't be confirmed, and null is stored for it.
        assertFalse(enter("").canConfirm!!)
        assertNull(stored)
    }

    /**
     * The first money value is the one reported by the one-operation result and the third the one
     * reported by the month result; the last argument is the personal flag.
     */
    private fun args(amount: String, personal: Boolean = false) =
            PaymentResolutionArguments(rub("1000"), rub(amount), rub("800"), "https://shop", personal)

    /**
     * The collector drops view states, and the navigation lambda expects a GoToResult. Returns
     * whether the handler took the payment and what resolution it sent.
     */
    private fun navigate(handler: MainPaymentNavigator): Pair<Boolean, C2bPaymentResolution?> {
        var result: C2bPaymentResolution? = null
        val handled = runBlocking {
            handler.handleMainPayment(FlowCollector { }) {
                result = (it as C2bGetPaymentInfoDestination.MainPayment.GoToResult).c2bPaymentResolution
            }
        }
        return handled to result
    }

    @Test
    fun limitsAreCheckedInOrderOperationMonthPersonal() {
        val person = PersonalDataDto(null, null, null, null, "SIMPLE", passportExpired = false)
        // 1500 is over 1000, so the one-operation result comes first.
        assertEquals(true to C2bPaymentResolution.OneOperationLimitMet("SIMPLE", false, "1000", "https://shop"),
                navigate(LimitCheckHandler(person, args("1500"))))
        // 900 is within 1000 but over 800, so the month result follows.
        assertEquals(true to C2bPaymentResolution.MonthLimitMet("SIMPLE", false, "800", "https://shop"),
                navigate(LimitCheckHandler(person, args("900"))))
        // 800 passes both amount checks, and the personal flag alone gives PersonalLimitMet.
        assertEquals(true to C2bPaymentResolution.PersonalLimitMet("https://shop"),
                navigate(LimitCheckHandler(person, args("800", personal = true))))
        // 800 without the flag passes every check, so the handler returns false and sends nothing.
        assertEquals(false to null, navigate(LimitCheckHandler(person, args("800"))))
    }

    @Test
    fun missingOrShortBalanceStopsThePayment() {
        // The shortfall is 700 minus 500, reported as "200.0".
        assertEquals(true to C2bPaymentResolution.NoMoney("200.0", "https://shop"),
                navigate(NoMoneyHandler(rub("500"), args("700"))))
        // A balance equal to the amount is enough.
        assertEquals(false to null, navigate(NoMoneyHandler(rub("700"), args("700"))))

        val states = mutableListOf<SbpC2bFormViewModel.ViewState>()
        // A null balance gives one error state and no navigation, yet the handler still reports
        // the payment as handled.
        val handled = runBlocking { NoMoneyHandler(null, args("700")).handleMainPayment(FlowCollector { states += it }) {} }
        assertTrue(handled)
        assertEquals("Нет рублевого счета", states.single().error.title)
    }
}
