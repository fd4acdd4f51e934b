/*
 * Tests operation-history paging and the card filter. A fake HistoryApi serves two canned pages
 * from a queue and records the arguments of each getPayments call. awaitList waits on the model's
 * displayList for a finished list that matches a condition, and shape turns that list into short
 * strings for comparison. The paging test calls updateHistory twice, the second time with the
 * filter that the first page's load row carries. A separate test checks that CardFiltersList keeps
 * its chosen card when the cards are set again.
 */
package ru.mw.history.model

import android.accounts.Account
import app.history.item.DateHistoryItem
import app.history.item.FilterEndHistoryItem
import app.history.item.FilteredTotalHistoryItem
import app.history.item.LoadHistoryItem
import app.history.item.SimpleHistoryItem
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.history.api.HistoryApi
import ru.mw.history.api.HistoryFilter
import ru.mw.history.model.cache.HistoryCache
import ru.mw.history.model.entity.PaymentFilteredHistoryPOJO
import ru.mw.history.model.entity.PaymentHistoryPOJO
import ru.mw.history.model.filter.item.list.CardFiltersList
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.history.api.Money2
import rx.Observable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/** J80: operation history — pages from the server are grouped by day, totals head the list, paging follows the cursor. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryModelTest {

    /**
     * The first page holds rows 1 and 2 on one day and row 3 on an earlier day, plus a cursor
     * naming row 3. The second page has no cursor, so it is the last; its row 4 falls on row 3's
     * day.
     */
    private val pages = ArrayDeque(listOf(
            page("""{"txnId":1,"date":"2026-12-01T13:00:00Z"},{"txnId":2,"date":"2026-12-01T11:00:00Z"},
                    {"txnId":3,"date":"2026-11-28T12:00:00Z"}""", ""","nextTxnId":"3","nextTxnDate":"2026-11-28T12:00:00Z""""),
            page("""{"txnId":4,"date":"2026-11-28T10:00:00Z"},{"txnId":5,"date":"2026-11-27T12:00:00Z"}""", "")))
    /**
     * The argument lists of the getPayments calls in order; sources and card are not recorded.
     */
    private val calls = mutableListOf<List<Any?>>()
    /**
     * The only incoming total. The outgoing totals are empty, so the totals row is expected to
     * hold just this one.
     */
    private val rub = Money2(BigDecimal("150"), 643)

    /**
     * Wraps the rows in a data array and appends the cursor text verbatim. That text begins with a
     * comma, or is empty when there is no cursor.
     */
    private fun page(items: String, cursor: String) =
            ObjectMapper().readValue("""{"data":[$items]$cursor}""", PaymentHistoryPOJO::class.java)

    private val api = object : HistoryApi {
        override fun getPayments(personId: String?, rows: Int?, startDate: String?, endDate: String?, nextTxnId: String?,
                                 nextTxnDate: String?, filter: String?, sources: ArrayList<String>?, card: String?): Observable<PaymentHistoryPOJO> {
            calls += listOf(personId, rows, startDate, endDate, nextTxnId, nextTxnDate, filter)
            // Kotlin's ArrayDeque.removeFirst throws NoSuchElementException if the model asks for
            // a third page.
            return Observable.just(pages.removeFirst())
        }

        // Returns the same totals whatever the arguments are.
        override fun getPaymentsTotal(personId: String?, startDate: String?, endDate: String?, filter: String?) =
                Observable.just(PaymentFilteredHistoryPOJO().apply { incomingTotal = listOf(rub); outgoingTotal = listOf() })

        // Any call to either of these two methods ends in an error.
        override fun getTransaction(transactionId: String?, type: String?): Observable<SimpleHistoryItem> = Observable.error(Exception())
        override fun getPaymentOrder(personId: String?, txnId: Long): io.reactivex.Observable<ResponseBody> = io.reactivex.Observable.error(Exception())
    }

    /**
     * Skips emissions that are still loading or fail the condition. If none matches within 5
     * seconds, the timeout error fails the test.
     */
    private fun PaymentHistoryModel.awaitList(done: (PaymentHistoryModel.History) -> Boolean) =
            displayList.filter { !it.isLoading && done(it) }.timeout(5, TimeUnit.SECONDS).toBlocking().first()

    /**
     * A row becomes its txn id, a day header becomes "day", and any other item becomes its class's
     * simple name.
     */
    private fun shape(list: List<Any>) = list.map {
        when (it) {
            is SimpleHistoryItem -> it.txnId.toString()
            is DateHistoryItem -> "day"
            else -> it.javaClass.simpleName
        }
    }

    @Test
    fun pagesAreGroupedByDayAndTheNextPageFollowsTheCursor() {
        val cache = HistoryCache()
        // The account name is formatted, and the person id sent is expected as its digits only.
        val session = AuthSession().apply { account = Account("+7 (900) 123-45-67", "ru.mw.account") }
        val model = PaymentHistoryModel(api, cache, session)

        // The third argument is the operation filter; it reaches getPayments as "OUT".
        model.updateHistory(HistoryFilter(null, null, "OUT"))
        val first = model.awaitList { it.isNotEmpty() }
        // Rows 1 and 2 share 2026-12-01 and row 3 opens a new day. A load row ends the list
        // because the page had a cursor.
        assertEquals(listOf("FilteredTotalHistoryItem", "day", "1", "2", "day", "3", "LoadHistoryItem"), shape(first))
        assertEquals(listOf(rub), (first[0] as FilteredTotalHistoryItem).items)
        // The first request asks for 20 rows with no dates and no cursor.
        assertEquals(listOf("79001234567", 20, null, null, null, null, "OUT"), calls[0])

        // the next page asks from the cursor, continues the day of the last row and ends the list
        model.updateHistory((first.last() as LoadHistoryItem).historyFilter)
        val all = model.awaitList { it.last() is FilterEndHistoryItem }
        // The cursor id and date from the first page are sent back unchanged.
        assertEquals(listOf("79001234567", 20, null, null, "3", "2026-11-28T12:00:00Z", "OUT"), calls[1])
        // Row 4 joins row 3's day without a new header, row 5 opens another day, and
        // FilterEndHistoryItem replaces the load row because the second page has no cursor.
        assertEquals(listOf("FilteredTotalHistoryItem", "day", "1", "2", "day", "3", "4", "day", "5", "FilterEndHistoryItem"), shape(all))
        assertSame(first, cache.history) // only a first page is cached
    }

    @Test
    fun chosenCardFilterStaysChosenWhenTheCardsArriveAgain() {
        val json = ObjectMapper()
        // Two active cards, with card ids 101 and 102.
        val cards: List<QvcCardEntry> = json.readValue(
                """[{"qvx":{"id":1,"cardId":101,"status":"ACTIVE","maskedPan":"4111********1111"},"info":{"name":"One","details":{}}},
                    {"qvx":{"id":2,"cardId":102,"status":"ACTIVE","maskedPan":"5111********2222"},"info":{"name":"Two","details":{}}}]""",
                json.typeFactory.constructCollectionType(List::class.java, QvcCardEntry::class.java))
        val filters = CardFiltersList()
        filters.setCards(cards)
        // The query carries "102", which the list then reports as its selected item.
        filters.setQuery(HistoryFilter().withNextTxnId("102"))
        assertEquals("102", filters.selectedItemId)

        // the filter screen gets the card list again (e.g. the card stream re-emits)
        filters.setCards(cards)
        // Setting the same cards again must not reset the selection.
        assertEquals("102", filters.selectedItemId)
    }
}
