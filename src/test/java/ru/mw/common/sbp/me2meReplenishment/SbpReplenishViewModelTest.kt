/*
 * Drives SbpReplenishViewModel with actions and checks its states and destinations. The
 * identification, bank list, limits and pull APIs are reflection proxies built by edge.
 * Identification reports the level held in level, limits give one 15000.00 RUB refill limit, and
 * each pull call is recorded into requests and answered with an accepted response. States and
 * destinations are collected on the main dispatcher, and send idles the main looper so both lists
 * reflect an action once it returns. A test changes level before the first action to change what
 * Load finds.
 */
package ru.mw.common.sbp.me2meReplenishment

import android.os.Looper
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.api.model.SbpMembersResponseDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeRequest
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.MainReplenish
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel
import ru.mw.qlogger.Logger2

/** J43: pull money from one's own account at another bank — the amount within the refill limit and a chosen bank start the transfer. */
@RunWith(RobolectricTestRunner::class) // the view model's actions run on the main thread
@Config(application = android.app.Application::class)
class SbpReplenishViewModelTest {

    /**
     * The value is read each time the identification proxy is called, so changing it before Load
     * changes the answer.
     */
    private var level = "FULL"
    private val requests = mutableListOf<Pair<String, InitMe2MeRequest>>()
    private val bank = SbpMemberDto("100000000001", "Банк", null, emptyList())

    // the servers' edge: identification, SBP banks, limits and the me2me pull itself
    private fun <T> edge(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) })
    /**
     * The last constructor argument is the level. With ANONYMOUS instead of FULL, Load sends the
     * user to identification.
     */
    private val ident = edge(CommonIdentificationApi::class.java) { _, _ -> listOf(PersonalDataDto(null, null, null, "QIWI", level)) }
    private val banks = edge(SbpPullApi::class.java) { _, _ -> SbpMembersResponseDto(listOf(bank)) }
    /**
     * There is one RUB refill limit of 15000.00 under the RU key. For example, 15 000,01 is one
     * kopeck over it, while 500 is within it.
     */
    private val limits = edge(CommonLimitsApi::class.java) { _, _ ->
        GetLimitsForPersonResponse(mapOf("RU" to listOf(LimitForPersonDto(Currency.RUB, "15000.00", "15000.00", "0", null, LimitType.REFILL))))
    }
    /**
     * The first argument is the login and the second is the request. The response is passed on
     * unchanged inside GoToResult.
     */
    private val replenish = edge(SbpReplenishApi::class.java) { _, a ->
        requests += a[0] as String to a[1] as InitMe2MeRequest
        InitMe2MeResponse("ACCEPTED", "100000000001", null)
    }
    private val login = object : ClaimTitled { override val title = "79001234567" }
    private val logger = edge(Logger2::class.java) { _, _ -> null }

    private val model = SbpReplenishViewModel(replenish, banks, limits, ident, login, logger).apply { setDispatcher(Dispatchers.Unconfined) }
    private val states = mutableListOf<SbpReplenishViewModel.ViewState>()
    private val destinations = mutableListOf<SbpReplenishDestination>()
    private val screen = CoroutineScope(Dispatchers.Main).apply {
        launch { model.viewState.collect { states += it } }
        // Destinations are collected in order, so the tests read the latest one with last() or
        // compare the whole list.
        launch { model.destinations.collect { destinations += it } }
    }

    private fun send(action: MainReplenish) {
        model.send(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun close() = screen.cancel()

    @Test
    fun amountWithinTheLimitAndAChosenBankStartTheTransfer() {
        send(MainReplenish.Load)
        // The login digits come back as a +7 number formatted with non-breaking spaces.
        assertEquals("Привязанного к номеру +7\u00a0900\u00a0123-45-67", states.last().subtitle)
        send(MainReplenish.MoneyInput("15 000,01"))
        // The placeholders come back unfilled, so the assert matches them literally.
        assertEquals("Сумма должна быть от [min] до [max] ₽", states.last().amountField?.error)
        send(MainReplenish.MoneyInput("500"))
        // A valid amount alone leaves the button off, because a bank must be chosen too.
        assertEquals(false, states.last().buttonEnabled)
        send(MainReplenish.ClickSelect)
        // ClickSelect offers the loaded bank list with null as the current choice, since no bank
        // is chosen yet.
        assertEquals(SbpReplenishDestination.MainReplenish.GoToBankSelection(listOf(bank), null), destinations.last())
        send(MainReplenish.SelectBank(bank))
        assertEquals(true, states.last().buttonEnabled)
        send(MainReplenish.ClickReplenish)
        val (person, request) = requests.single()
        // The pull is sent for the login as the person, to the chosen bank's id.
        assertEquals("79001234567" to "100000000001", person to request.refillSbpMemberId)
        assertEquals(Money("500", Currency.RUB), request.refillMoney)
        // The result carries the chosen bank, the amount as typed and the pull's response.
        assertEquals(SbpReplenishDestination.MainReplenish.GoToResult(bank, "500", InitMe2MeResponse("ACCEPTED", "100000000001", null)),
                destinations.last())
    }

    @Test
    fun amountOverTheLimitKeepsTheButtonOffAfterABankIsChosen() {
        send(MainReplenish.Load)
        // The over-limit amount is entered before a bank is chosen, to check that choosing a bank
        // neither clears the amount error nor enables the button.
        send(MainReplenish.MoneyInput("15 000,01"))
        send(MainReplenish.SelectBank(bank))
        assertEquals("Сумма должна быть от [min] до [max] ₽", states.last().amountField?.error)
        assertEquals(false, states.last().buttonEnabled)
    }

    @Test
    fun unidentifiedUserIsSentToIdentification() {
        // Set before Load so that identification reports an anonymous user.
        level = "ANONYMOUS"
        send(MainReplenish.Load)
        assertEquals(listOf<SbpReplenishDestination>(SbpReplenishDestination.MainReplenish.GoToIdentification), destinations)
        // no limits were loaded: the amount can't be taken
        send(MainReplenish.MoneyInput("500"))
        // With no limits loaded, the amount check reports this error instead of judging the
        // amount.
        assertEquals("Лимиты не загружены", states.last().error?.subTitle)
    }
}
