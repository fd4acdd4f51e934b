/*
 * Drives the feed model against an in-memory FeedApi whose answers come from the mutable items and
 * info fields and whose every call is recorded in calls. Before each test the IO scheduler is
 * replaced with trampoline, so any work the model puts on it runs on the test thread;
 * RxJavaPlugins is reset afterwards. One test follows load, mark-read and the unread re-check. The
 * other replaces the answers with errors and checks that the last loaded feed is kept and that a
 * failed unread check counts as nothing unread.
 */
package ru.mw.feed.model

import feed.FeedApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.feed.model.data.FeedInfo
import ru.mw.feed.model.data.FeedItem

/** J11: the news feed — it loads for the person, a read item is marked on the server and the unread mark is checked again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedModelTest {

    /**
     * Each fake call appends "<call> <personId> [itemId]", and the first test asserts the exact
     * sequence.
     */
    private val calls = Collections.synchronizedList(mutableListOf<String>())
    private var items: Observable<List<FeedItem>> = Observable.just(listOf(item("a", false), item("b", true)))
    private var info: Observable<FeedInfo> = Observable.just(FeedInfo(false))

    private fun item(id: String, read: Boolean) = FeedItem(id, null, "text $id", "2026-12-01", "title $id", read)

    // the feed server's edge
    private val model = FeedModel(object : FeedApi {
        // also records the call when the Observable is handed out, not when it is subscribed, so a
        // call is logged even if its result is never consumed.
        override fun getFeedItems(personId: String) = items.also { calls += "items $personId" }
        override fun markRead(personId: String, itemId: String) = Completable.complete().also { calls += "read $personId $itemId" }
        override fun getFeedInfo(personId: String) = info.also { calls += "info $personId" }
    }, AuthSession().apply { setAccount(android.accounts.Account("+7 900 123-45-67", "ru.mw.account")) })

    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    @Test
    fun loadedFeedMarksReadItemsAndChecksTheUnreadMarkAgain() {
        // Subscribed before loadFeed so the Loading emission is captured as value 0.
        val states = model.getFeedState().test()
        val unread = model.getUnreadInfo().test()
        model.loadFeed()
        states.awaitCount(2).assertValueAt(0, FeedState(FeedState.FeedStatus.Loading, null))
        assertEquals(FeedState(FeedState.FeedStatus.OK, listOf(item("a", false), item("b", true))), states.values()[1])

        model.markRead("a")
        // every item read now: the server is asked about the unread mark again
        unread.awaitCount(1).assertValue(FeedInfo(false))
        // Marking a read re-emits the feed as the third state, with item a now read and b
        // unchanged.
        assertEquals(FeedState(FeedState.FeedStatus.OK, listOf(item("a", true), item("b", true))), states.values()[2])
        // The person id is the account name's digits: "+7 900 123-45-67" gives 79001234567 in
        // every call.
        assertEquals(listOf("items 79001234567", "read 79001234567 a", "info 79001234567"), calls.toList())
    }

    @Test
    fun failuresKeepTheLastFeedAndCountAsNothingUnread() {
        val states = model.getFeedState().test()
        model.loadFeed()
        states.awaitCount(2)
        val offline = RuntimeException("offline")
        items = Observable.error(offline)
        model.loadFeed()
        // Each load emits Loading and then a result, so the second load's result is value 3.
        states.awaitCount(4)
        // ERROR carries the thrown exception and still holds the feed from the first, successful
        // load.
        assertEquals(FeedState(FeedState.FeedStatus.ERROR(offline), states.values()[1].feed), states.values()[3])

        info = Observable.error(offline)
        val unread = model.getUnreadInfo().test()
        model.checkUnread()
        // A failing info call is expected to surface as FeedInfo(false), not as an error on the
        // stream.
        unread.awaitCount(1).assertValue(FeedInfo(false))
    }
}
