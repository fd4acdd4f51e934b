/*
 * Tests the tenge top-up form. KzSbpReplenishLoadUseCase fetches the limit for the login and hands
 * it to onLimit. KzSbpReplenishInputUseCase checks each typed amount against whatever limit its
 * first lambda returns and passes accepted amounts to its second lambda. The two use cases share
 * nothing, so the test carries the loaded limit into input by hand. The load is started with the
 * Cancel action, and repository failures become alerts whose buttons depend on the error code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.sbp.kzSbpReplenish

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzSbpLimit
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishAction
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishAmountField
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishInputUseCase
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishLoadUseCase
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishViewState

/** J48: tenge top-up — the limit load and the amount checks against it. */
class KzSbpReplenishTest {

    /**
     * Its title is the login the repository is asked about.
     */
    private val login = object : ClaimTitled {
        override val title = "77001234567"
    }

    /**
     * Runs one load and returns all its states; onLimit receives the fetched limit.
     */
    private fun load(repo: KzLimitRepository, onLimit: (KzSbpLimit) -> Unit = {}): List<KzSbpReplenishViewState> =
            runBlocking { KzSbpReplenishLoadUseCase(login, repo, null, null, onLimit).process(KzSbpReplenishAction.Cancel) {}.toList() }

    /**
     * Each call builds a new input use case, and amounts collects every amount it accepts.
     */
    private fun input(text: String, limit: KzSbpLimit?, amounts: MutableList<Money> = mutableListOf()) =
            runBlocking { KzSbpReplenishInputUseCase({ limit }, { amounts += it }, null).process(KzSbpReplenishAction.Input(text)) {}.toList() }

    @Test
    fun loadedLimitBoundsTheEnteredAmount() {
        var asked: String? = null
        var loaded: KzSbpLimit? = null
        val states = load(object : KzLimitRepository {
            override suspend fun getKzLimit(login: String): KzSbpLimit {
                asked = login
                // The assertions below treat 100000 as accepted and 150000 as over the bound.
                return KzSbpLimit("100", "100000")
            }
        }) { loaded = it }
        assertEquals("77001234567", asked)
        assertEquals(KzSbpLimit("100", "100000"), loaded)
        assertEquals(true, states.first().isLoading)
        val form = states.last()
        // No amount has been typed yet, so the button starts disabled.
        assertEquals(false, form.isButtonEnabled)
        // The expected hint is built with formatLimitRange rather than a literal, so the test
        // follows whatever that formatter produces.
        val range = KzSbpReplenishAmountField.formatLimitRange(loaded!!)
        assertEquals("От $range", form.amountField?.hint)
        assertEquals(KzSbpReplenishAction.Submit, form.replenishButton?.action)

        val amounts = mutableListOf<Money>()
        // The space is dropped and the comma read as a decimal point, so "5 000,5" becomes 5000.5
        // KZT.
        val ok = input("5 000,5", loaded, amounts).single()
        assertEquals(true, ok.isButtonEnabled)
        assertNull(ok.amountField?.error)
        assertEquals(Money("5000.5", Currency.KZT), amounts.single())

        val tooBig = input("150000", loaded).single()
        assertEquals(false, tooBig.isButtonEnabled)
        assertEquals("Сумма должна быть от $range", tooBig.amountField?.error)
        assertEquals(true, input("100000", loaded).single().isButtonEnabled)
        // An empty input gets its own message instead of the range error.
        assertEquals("Введите сумму", input("", loaded).single().amountField?.error)
    }

    private fun failing(error: Throwable) = object : KzLimitRepository {
        override suspend fun getKzLimit(login: String): KzSbpLimit = throw error
    }

    @Test
    fun failuresBecomeAlertsAndInputWaitsForTheLimit() {
        // This error code gives an alert whose left button is titled to open an account and sends
        // Retry.
        val noKzt = load(failing(RuntimeException("x", CommonCustomException(
                errorBody = CommonErrorBody(errorCode = "kz-limit-repository-no-kzt-error"))))).last()
        assertEquals(false, noKzt.isLoading)
        assertEquals("Открыть счёт", noKzt.alert?.leftAction?.title)
        assertEquals(KzSbpReplenishAction.Retry, noKzt.alert?.leftAction?.action)

        // Any other refusal shows its user message, with Cancel on the left button.
        val other = load(failing(RuntimeException("x", CommonCustomException(
                errorBody = CommonErrorBody(userMessage = "Сервис недоступен"))))).last()
        assertEquals("Сервис недоступен", other.alert?.subTitle)
        assertEquals(KzSbpReplenishAction.Cancel, other.alert?.leftAction?.action)

        // no limit loaded yet: the input is dropped, nothing is emitted or stored
        val amounts = mutableListOf<Money>()
        // With the limit lambda returning null, input emits no state and stores no amount.
        assertTrue(input("500", null, amounts).isEmpty())
        assertTrue(amounts.isEmpty())
    }
}
