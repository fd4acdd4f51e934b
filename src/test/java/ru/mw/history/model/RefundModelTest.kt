/*
 * Tests RefundModel against a fake RefundApi that records the arguments of every call in one list.
 * The availability check comes first, so the refund calls are read from that list after dropping
 * its first entry. Requesting a refund twice for the same operation must send the same refund id,
 * and another operation must get a different one.
 */
package ru.mw.history.model

import android.accounts.Account
import app.history.item.SimpleHistoryItem
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.history.api.RefundApi
import ru.mw.history.model.entity.RefundStatus
import rx.Observable

/** J81: an operation's refund — availability is asked with the operation's data, a repeated refund keeps its request id. */
@RunWith(RobolectricTestRunner::class)
class RefundModelTest {

    /**
     * The first entry holds the availability arguments; each later entry holds cancelRefund's
     * person id, transaction id and refund id.
     */
    private val asked = mutableListOf<List<Any?>>()
    private val api = object : RefundApi {
        override fun getRefundAvailability(personId: String?, transactionId: String?, amount: String?, currency: Int?,
                                           fromId: Long?, toId: Long?, dateTime: String?): Observable<RefundStatus> {
            asked += listOf(personId, transactionId, amount, currency, fromId, toId, dateTime)
            // The result completes empty, so subscribe finishes at once and only the recorded
            // arguments are checked.
            return Observable.empty()
        }

        override fun cancelRefund(personId: String?, transactionId: String?, refundId: String?): Observable<Unit> {
            asked += listOf(personId, transactionId, refundId)
            return Observable.just(Unit)
        }
    }
    /**
     * The account is named with spaces and dashes; the person id is expected as digits only.
     */
    private val model = RefundModel(api, AuthSession().apply { account = Account("+7 900 111-22-33", "ru.mw.account") })

    @Test
    fun availabilityIsAskedWithTheOperationAndRefundsAreIdempotent() {
        // The amount 1E+3 must reach the API as "1000". The source id 7 and provider id 99 become
        // fromId and toId.
        val item = ObjectMapper().readValue("""{"txnId":5,"date":"2026-12-01T12:00:00+03:00","sum":{"amount":1E+3,"currency":643},
            "source":{"id":7},"provider":{"id":99}}""", SimpleHistoryItem::class.java)
        model.checkRefundAvailable(item).subscribe()
        assertEquals(listOf("79001112233", "5", "1000", 643, 7L, 99L, "2026-12-01T12:00:00+03:00"), asked.single())

        // A refund request emits Unit exactly once.
        assertEquals(Unit, model.requestRefund(5).toBlocking().single())
        model.requestRefund(5).subscribe()
        model.requestRefund(6).subscribe()
        // Destructuring needs at least three refund calls after the availability call.
        val (first, again, other) = asked.drop(1)
        assertEquals(listOf("79001112233", "5"), first.take(2))
        assertEquals(first, again)            // a retried refund is the same request
        assertNotEquals(first[2], other[2])   // another operation gets its own
    }
}
