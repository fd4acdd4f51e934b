/*
 * Drives SbpOutgoingViewModel through screen actions and checks what it shows, what it sends and
 * where it navigates. Its three APIs and the logger are java.lang.reflect.Proxy instances built by
 * edge. They record commission requests and grants into lists and return fixed answers, and
 * setting refusal makes the grant call throw. Two coroutines on the main dispatcher collect view
 * states and navigation effects, and send idles the main looper after each action so both lists
 * are up to date before the asserts run. The scope is cancelled after each test.
 */
package ru.mw.common.sbp.me2meOutgoing

import android.os.Looper
import app.sbp.analytics.AnalyticsAction.ScreenAction
import app.sbp.analytics.SbpEffect
import app.sbp.analytics.SbpMemberStoreImpl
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
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.elmevik.model.OnlineCommissionRequest
import ru.mw.common.elmevik.model.OnlineCommissionResponse
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.api.model.SbpMembersResponseDto
import ru.mw.common.sbp.me2meOutgoing.api.GrantMe2MePullWithdrawPermission
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.qlogger.Logger2

/** J44: send money to one's own account at another bank — the request from the other bank is shown with its commission and granted on confirm. */
@RunWith(RobolectricTestRunner::class) // the view model's actions run on the main thread
@Config(application = android.app.Application::class)
class SbpOutgoingViewModelTest {

    private val setting = Me2meOutgoingSetting(1500.5, "643", "100000000001", "op1", 1700000000000L)
    private val bank = SbpMemberDto("100000000001", "Банк", null, emptyList())
    private val commissions = mutableListOf<OnlineCommissionRequest>()
    private val grants = mutableListOf<Pair<String, GrantMe2MePullWithdrawPermission>>()
    private var refusal: Throwable? = null

    // the servers' edge: SBP banks, the commission, the withdraw permission
    private fun <T> edge(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) })
    /**
     * The member whose id equals the setting's bank id is listed second, after another member. The
     * receiverBank assert therefore fails if the first entry is taken.
     */
    private val banks = edge(SbpPullApi::class.java) { _, _ -> SbpMembersResponseDto(listOf(SbpMemberDto("1", "Другой", null, emptyList()), bank)) }
    private val commission = edge(ElmevikApi::class.java) { _, a ->
        commissions += a[1] as OnlineCommissionRequest
        // The commission of 15.0 in currency 643 is the value the screen's commission string is
        // compared against.
        OnlineCommissionResponse(setting.elmevikMoney, setting.elmevikMoney, ElmevikMoneyDto(15.0, "643"), ElmevikMoneyDto(0.0, "643"), 1.0)
    }
    private val outgoing = edge(SbpMe2meOutgoingApi::class.java) { _, a ->
        refusal?.let { throw it }
        grants += a[0] as String to a[1] as GrantMe2MePullWithdrawPermission
        // The lambda's last expression is the value the proxy returns for the call.
        Unit
    }
    private val store = SbpMemberStoreImpl()
    private val model = SbpOutgoingViewModel(setting, banks, commission, outgoing, object : ClaimTitled { override val title = "79001234567" },
            store, null, edge(Logger2::class.java) { _, _ -> null }).apply { setDispatcher(Dispatchers.Unconfined) }
    private val states = mutableListOf<SbpOutgoingViewModel.ViewState>()
    private val effects = mutableListOf<SbpEffect.NavigationEffect>()
    /**
     * Because these collectors are launched on Dispatchers.Main, they only run when the main
     * looper is idled, which send does.
     */
    private val screen = CoroutineScope(Dispatchers.Main).apply {
        launch { model.viewState.collect { states += it } }
        launch { model.destinations.collect { effects += it } }
    }

    private fun send(action: ScreenAction) {
        model.send(action)
        // Idling runs the collectors and any main-thread work the action queued, so states and
        // effects reflect the action by the time send returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun close() = screen.cancel()

    @Test
    fun requestIsShownWithItsCommissionAndGrantedOnConfirm() {
        send(ScreenAction.PageOpened)
        val shown = states.last()
        assertEquals(bank, shown.receiverBank)
        // The expected text is built with Money.stringValue rather than written out, so the assert
        // follows that formatting.
        assertEquals(Money("15.0", Currency.RUB).stringValue(), shown.commission)
        assertEquals("79001234567", commissions.single().account)
        // The tick is what makes the final flag true in the expected grant below.
        send(ScreenAction.NonAcceptableCheckmarkTapped(true))
        // Dismissing the screen sends the grant. The setting's amount of 1500.5 goes out as
        // 1500.50 in RUB, with the setting's bank id, operation id and timestamp.
        send(ScreenAction.ScreenDismissed)
        assertEquals("79001234567" to GrantMe2MePullWithdrawPermission(Money("1500.50", Currency.RUB), "100000000001", "op1", 1700000000000L, true),
                grants.single())
        // Only after a successful grant does the store hold the setting.
        assertEquals(setting, store.getOutgoing())
        assertEquals(listOf<SbpEffect.NavigationEffect>(SbpEffect.NavigationEffect.NavigationClose), effects)
        assertEquals(false, states.last().isLoading)
    }

    @Test
    fun refusedGrantShowsTheServerMessageAndStays() {
        send(ScreenAction.PageOpened)
        // The server's message sits in the cause's error body under a RuntimeException wrapper, so
        // the view model has to reach it through the cause.
        refusal = RuntimeException("http", CommonCustomException(errorBody = CommonErrorBody(userMessage = "Операция устарела")))
        send(ScreenAction.ScreenDismissed)
        assertEquals("Операция устарела", states.last().error?.subTitle)
        // Nothing is stored and there is no navigation, so the screen stays open with the error.
        assertEquals(null, store.getOutgoing())
        assertEquals(emptyList<SbpEffect.NavigationEffect>(), effects)
    }
}
