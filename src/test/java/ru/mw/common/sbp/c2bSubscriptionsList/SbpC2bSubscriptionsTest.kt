/*
 * Tests three SBP subscription use cases over one shared set of fakes. SbpC2bSubscriptionUseCase
 * subscribes by QR code, SbpC2BSubscriptionsListLoadUseCase loads the list and
 * SbpC2BSubscriptionDeleteConfirmationUseCase unbinds one shop. Both fake APIs log each request in
 * calls and then throw whatever failure holds, so one assignment makes every endpoint fail. accept
 * and delete return the emitted states together with the navigation events sent through the
 * process callback. The assertions expect a CommonCustomException cause with a user message to
 * open the result screen with that message, and other failures to raise an alert with the cause's
 * message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.sbp.c2bSubscriptionsList

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.SubscriptionGetPaymentInfoResponse
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionAction
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionEvent
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2bSubscriptionUseCase
import ru.mw.common.sbp.c2bSubscriptionsList.analytics.SubscriptionsListAnalytics
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscriptionsResponse
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListNavigation
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase.SbpC2BSubscriptionDeleteConfirmationUseCase
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.usecase.SbpC2BSubscriptionsListLoadUseCase

/** J47: SBP shop subscriptions — accepting one, listing them and unbinding one, with the server's refusals shown. */
class SbpC2bSubscriptionsTest {

    /**
     * Its title is the person id in every request.
     */
    private val login = object : ClaimTitled { override val title = "79001234567" }
    private val calls = mutableListOf<String>()
    /**
     * Null means success; otherwise every fake endpoint throws it after logging the call.
     */
    private var failure: Throwable? = null
    /**
     * Its first field is the legal entity id that deleteSubscription receives.
     */
    private val shop = SbpC2bSubscription("LE1", "Магазин")

    // the SBP server's edge
    private val listApi = object : SbpC2bSubscriptionsListApi {
        override suspend fun subscriptions(personId: String): SbpC2bSubscriptionsResponse {
            calls += "list $personId"
            failure?.let { throw it }
            return SbpC2bSubscriptionsResponse(listOf(shop))
        }
        override suspend fun deleteSubscription(personId: String, legalEntityId: String) {
            calls += "delete $personId $legalEntityId"
            failure?.let { throw it }
        }
    }
    private val c2bApi = object : C2bApi {
        // Fetching payment info is outside these flows, and any call fails the test.
        override suspend fun getSbpC2bInfo(personId: String, qrcId: String) = throw AssertionError()
        override suspend fun subscribe(personId: String, qrcId: String) {
            calls += "subscribe $personId $qrcId"
            failure?.let { throw it }
        }
    }

    /**
     * A refusal as the fakes throw it: the server's message sits in the cause, not in the outer
     * exception.
     */
    private fun refused(message: String) = RuntimeException("http", CommonCustomException(errorBody = CommonErrorBody(userMessage = message)))

    /**
     * Subscription payment info for QR code QR1; accept can take a copy of it without the id.
     */
    private val info = SbpC2bInfo("QR1", null, SubscriptionGetPaymentInfoResponse("Магазин", "Банк", "b1", null, null, "покупки"))

    /**
     * Returns the emitted states paired with the events the use case sent to the callback.
     */
    private fun accept(qrc: SbpC2bInfo = info) = mutableListOf<SbpC2BSubscriptionEvent>().let { events ->
        runBlocking { SbpC2bSubscriptionUseCase(qrc, login, c2bApi, null, null).process(SbpC2BSubscriptionAction.Load) { events += it }.toList() } to events
    }

    /**
     * Unbinds shop and returns the emitted states paired with the navigation events.
     */
    private fun delete() = mutableListOf<SbpC2BSubscriptionsListNavigation>().let { events ->
        runBlocking { SbpC2BSubscriptionDeleteConfirmationUseCase(listApi, login, SubscriptionsListAnalytics(null))
                .process(SbpC2BSubscriptionsListAction.DeleteConfirmation(shop)) { events += it }.toList() } to events
    }

    @Test
    fun acceptedShopIsListedAndUnbound() {
        // Success navigates to the result with the same info that was passed in.
        assertEquals(listOf(SbpC2BSubscriptionEvent.GoToResult(SbpC2BSubscriptionResolution.Success(info))), accept().second)
        val list = runBlocking { SbpC2BSubscriptionsListLoadUseCase(listApi, login, SubscriptionsListAnalytics(null))
                .process(SbpC2BSubscriptionsListAction.Load) {}.toList() }
        // The list emits a loading state, a loaded state and then a third state with no loading
        // value.
        assertEquals(listOf(true, false, null), list.map { it.isLoading })
        assertEquals(listOf(shop), list.last().subscriptionsList)
        assertEquals(listOf(SbpC2BSubscriptionsListNavigation.DeleteResult(SbpC2BSubscriptionDeleteResolution.Success(shop))), delete().second)
        // Each step sends the login title as the person id, and the delete sends the shop's legal
        // entity id.
        assertEquals(listOf("subscribe 79001234567 QR1", "list 79001234567", "delete 79001234567 LE1"), calls)
    }

    @Test
    fun serverRefusalsOpenTheResultWithTheirMessageAndOtherFailuresAlert() {
        failure = refused("Магазин не найден")
        // The refusal opens the result as an Error with the server's message and the original
        // info.
        assertEquals(listOf(SbpC2BSubscriptionEvent.GoToResult(SbpC2BSubscriptionResolution.Error("Магазин не найден", info))), accept().second)
        assertEquals(listOf(SbpC2BSubscriptionsListNavigation.DeleteResult(SbpC2BSubscriptionDeleteResolution.Error("Магазин не найден"))), delete().second)

        // A failure without CommonCustomException; the alerts are expected to show the cause's
        // message, not the outer "timeout".
        failure = RuntimeException("timeout", RuntimeException("Нет связи"))
        assertEquals("Нет связи", accept().first.last().error?.subTitle)
        // The delete's alert is looked up among all its states rather than taken from the last
        // one.
        assertEquals("Нет связи", delete().first.first { it.alert != null }.alert?.subTitle)

        // no QR code id: nothing is sent
        calls.clear()
        // Without a QR code id the use case emits a single error state.
        assertEquals("Начните заново", accept(info.copy(qrcId = null)).first.single().error?.subTitle)
        assertEquals(emptyList<String>(), calls)
    }
}
