/*
 * Tests CardListInteractor's block and unblock flows against a dynamic proxy of CardsApi. The
 * proxy records each call with its arguments and answers by method name; blockCard fails while
 * fail is set, and an unexpected method throws. Each test subscribes TestSubscribers to the
 * interactor's streams and sleeps so their io-thread subscriptions complete. Only then does it
 * trigger the action and wait for results. The recorded calls check that a card-list refresh
 * follows a successful block or unblock and that the phone number is sent as digits only.
 */
package ru.mw.cards.list.model

import android.accounts.Account
import android.app.Application
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.list.api.dto.UnblockResult
import ru.mw.cards.list.model.CardListInteractor.ResultStatus
import ru.valrilix.api.qw.cards.models.ResponseStatus
import rx.Observable
import rx.observers.TestSubscriber

/** J54: block and unblock a card — the request, its result and the card list refresh after it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardBlockTest {

    private val calls = mutableListOf<String>()
    private var fail = false

    /**
     * Calls are recorded as name(arg,arg), or as the bare name when there are no arguments.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardsApi::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", "(", ")") ?: "")
        when (m.name) {
            "blockCard" -> if (fail) Observable.error<Any>(RuntimeException("down")) else Observable.just(Response.success<Void>(null))
            "unblockCard" -> Observable.just(UnblockResult(ResponseStatus.OK))
            "getCards" -> Observable.just(emptyList<Any>())
            else -> error(m.name)
        }
    } as CardsApi

    /**
     * The account name carries a plus, spaces, brackets and dashes, yet the recorded calls expect
     * 79123456789.
     */
    private val interactor = CardListInteractor(api, null, AuthSession().apply { setAccount(Account("+7 (912) 345-67-89", "ru.mw")) })

    /** The streams subscribe to their subjects on the io scheduler; as on the screen, that is done before a tap. */
    private fun subscribed() = Thread.sleep(500)

    @Test
    fun blockedCardReportsOkAndRefreshesTheList() {
        val results = TestSubscriber<CardListInteractor.BlockResult>().also { interactor.blockStream.subscribe(it) }
        val cards = TestSubscriber<Any>().also { interactor.cardsStream.subscribe(it) }
        subscribed()
        // Blocks card 42; the call sent carries the account's digits and the card id.
        interactor.blockCard(42L)
        results.awaitValueCount(1, 6, TimeUnit.SECONDS)
        assertEquals(ResultStatus.OK, results.onNextEvents.single().status)
        // The list refresh is awaited separately, after the block result.
        cards.awaitValueCount(1, 2, TimeUnit.SECONDS)
        assertEquals(listOf("blockCard(79123456789,42)", "getCards"), calls)
    }

    @Test
    fun failedBlockIsReportedAndTheNextBlockStillWorks() {
        val results = TestSubscriber<CardListInteractor.BlockResult>().also { interactor.blockStream.subscribe(it) }
        val errors = TestSubscriber<Throwable>().also { interactor.errors.subscribe(it) }
        subscribed()
        // Only the next blockCard fails, and its error goes to errors rather than to blockStream.
        fail = true
        interactor.blockCard(42L)
        errors.awaitValueCount(1, 6, TimeUnit.SECONDS)
        assertEquals("down", errors.onNextEvents.single().message)
        fail = false
        interactor.blockCard(42L)
        results.awaitValueCount(1, 6, TimeUnit.SECONDS)
        // single() shows the failed block added nothing to results and that the stream still works
        // after the error.
        assertEquals(ResultStatus.OK, results.onNextEvents.single().status)
    }

    @Test
    fun unblockIsSentOnceWhateverTheScreensListening() {
        // Each card screen opened listens for the unblock result (three screens of the same card here).
        val screens = List(3) { TestSubscriber<CardListInteractor.BlockResult>().also { interactor.unblockStream.subscribe(it) } }
        val cards = TestSubscriber<Any>().also { interactor.cardsStream.subscribe(it) }
        subscribed()
        // Triggers one unblock; each subscriber is expected to get IN_PROGRESS and then OK.
        interactor.requestUnblock(42L)
        screens.forEach { it.awaitValueCount(2, 6, TimeUnit.SECONDS) }
        assertEquals(listOf(ResultStatus.IN_PROGRESS, ResultStatus.OK), screens.last().onNextEvents.map { it.status })
        cards.awaitValueCount(1, 2, TimeUnit.SECONDS)
        // Despite three subscribers, only one unblockCard call is recorded, followed by one list
        // refresh.
        assertEquals(listOf("unblockCard(79123456789,42)", "getCards"), calls)
    }
}
