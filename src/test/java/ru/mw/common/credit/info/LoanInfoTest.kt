/*
 * Checks how the loan screen is built from the credit status of an active, due-today or overdue
 * contract, and which destination it opens. The status API decodes one JSON contract into
 * CreditStatusDtoFull, and the status field comes from a mutable property. open() runs
 * RetrieveDataUseCase once over CreditStatusRepositoryProd. It returns the loading flags of the
 * emitted states, the last state handed to the screen callback, and the destinations. Every open()
 * call builds a new use case and makes a new status request, so changing `status` between calls
 * changes the contract being shown.
 */
package ru.mw.common.credit.info

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanState
import ru.mw.common.credit.info.screen.loan.usecase.RetrieveDataUseCase
import ru.mw.common.credit.status.data.CreditStatusApi
import ru.mw.common.credit.status.data.CreditStatusRepositoryProd
import ru.mw.common.credit.status.data.api.CreditStatusDtoFull
import ru.mw.qlogger.NoOpLogger

/** J78: view a loan and repay it — the contract status becomes the loan screen, and repay opens with the sum due. */
class LoanInfoTest {

    /**
     * Its title is used as the personId for the status request, as the assertion on `asked` shows.
     */
    private val login = object : ClaimTitled { override val title = "79123456789" }
    /**
     * Interpolated into the JSON on each request, so tests switch the contract state by
     * reassigning it before calling open().
     */
    private var status = "CONTRACT_ACTIVE"
    /**
     * Every personId the status API was asked for; it grows with each open() call.
     */
    private val asked = mutableListOf<String>()
    private val statusApi = object : CreditStatusApi {
        override suspend fun status(personId: String): CreditStatusDtoFull {
            asked += personId
            // A new Json is built on each call. ignoreUnknownKeys lets the DTO skip fields it does
            // not model, and explicitNulls = false lets absent nullable fields decode. The amounts
            // are given without decimals, such as "10000", and the assertions compare them with
            // Money("12000.00").
            return Json { ignoreUnknownKeys = true; explicitNulls = false }.decodeFromString(CreditStatusDtoFull.serializer(), """{"status":"$status","userMessage":"",
                "contract":{"contractNumber":"Д-42","loanAmount":{"value":"10000","currency":"RUB"},
                  "creditPlusInterestAmountToday":{"value":"10400","currency":"RUB"},"creditPlusInterestAmountLastDay":{"value":"12000","currency":"RUB"},
                  "planCloseDate":"2030-5-31","expiredLoanDetails":{"overdueDate":"2030-6-1","overdueCurrentLoanAmount":{"value":"10000","currency":"RUB"},
                    "overdueCurrentInterestAmount":{"value":"2000","currency":"RUB"},"penaltyAmount":{"value":"50","currency":"RUB"}}},
                "creditor":{"name":"МФК","url":"https://mfk.example"}}""")
        }
    }
    /**
     * Both static texts fail, so any text the screen shows has to come from the use case itself;
     * the overdue test relies on this.
     */
    private val staticApi = object : LoanStaticApi {
        override suspend fun staticCreditExpiredText() = throw RuntimeException("no static")
        override suspend fun staticCreditWarningText() = throw RuntimeException("no static")
    }

    /**
     * needToOpenRepay defaults to true, which asks the use case to also emit the repay destination
     * after loading.
     */
    private fun open(needToOpenRepay: Boolean = true): Triple<List<Boolean?>, LoanState?, List<LoanScreenAction2>> {
        var shown: LoanState? = null
        val destinations = mutableListOf<LoanScreenAction2>()
        val states = runBlocking {
            // The third argument receives the state the screen would show, and `shown` keeps the
            // last one. The trailing empty lambda and the callback passed to process take the use
            // case's other outputs, and the latter collects destinations.
            RetrieveDataUseCase(CreditStatusRepositoryProd(statusApi, login), staticApi, { shown = it }, NoOpLogger()) {}
                    .process(LoanScreenAction.RetrieveData(needToOpenRepay)) { destinations += it }.toList()
        }
        return Triple(states.map { it.isLoading }, shown, destinations)
    }

    @Test
    fun activeLoanIsShownAndRepayOpensWithTheSumDue() {
        val (loading, loan, destinations) = open()
        // One loading state and then the loaded one: exactly two emissions.
        assertEquals(listOf(true, false), loading)
        assertEquals(listOf("79123456789"), asked)
        // dateText is built from planCloseDate, with the month spelled out in Russian.
        assertEquals("Вернуть 31 мая 2030", loan?.dateText)
        assertEquals("Д-42", loan?.termsData?.contractUid)
        // payLastDay comes from creditPlusInterestAmountLastDay (12000).
        assertEquals(Money("12000.00", Currency.RUB), loan?.payLastDay)
        // repaid now: the early-repayment sum of today, as the repay button (RepayLoanUseCase) and the screen give it
        assertEquals(listOf(LoanScreenAction2.RepayLoanOpenScreen(creditId = "Д-42", money = Money("10400.00", Currency.RUB))), destinations)

        status = "CONTRACT_ACTIVE_PAYMENT_TODAY"
        // With CONTRACT_ACTIVE_PAYMENT_TODAY the date text no longer names a date.
        assertEquals("Вернуть сегодня", open().second?.dateText)
        // On the payment day the repay sum switches from today's early-repayment amount (10400) to
        // the last-day amount (12000).
        assertEquals(Money("12000.00", Currency.RUB), (open().third.single() as LoanScreenAction2.RepayLoanOpenScreen).money)
    }

    @Test
    fun overdueLoanKeepsItsTextWithoutStaticsAndUnknownStatusIsAnError() {
        status = "CONTRACT_ACTIVE_EXPIRED"
        val loan = open(needToOpenRepay = false).second
        // For an overdue contract the date text comes from expiredLoanDetails.overdueDate rather
        // than planCloseDate.
        assertEquals("Просрочено с 1 июня 2030", loan?.dateText)
        // The static text request throws, yet this expired text is still set, and the warning
        // stays null.
        assertEquals("Займ просрочен! Начисляем \nштраф — 20% годовых", loan?.creditExpiredText)
        assertEquals(null, loan?.warning)

        status = "OFFER_NOT_AVAILABLE"
        // A status with no loan screen gives exactly one destination, an Error.
        assertEquals(true, open().third.single() is LoanScreenAction2.Error)
    }
}
