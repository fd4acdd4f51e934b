/*
 * Tests BillsRepository against a fake BillsService, and BillFastPayHelper.buildPaymentSection
 * against lists of generated bills. The first test checks that a response with the paid status key
 * comes back unchanged, while another status with a decline result ends the stream with a
 * CodedException. The second test checks how many bills the section keeps, when a placeholder is
 * added, and when no section is built at all.
 */
package app.payments.data

import app.banner.BillEntity
import app.banner.BillListItem
import bills.main.BillsMain
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.PayBillResponse
import ru.mw.bill.dto.Price
import ru.mw.bill.dto.ProviderForBill
import ru.mw.bill.dto.WalletDeclinePayResult
import ru.mw.main.util.BillFastPayHelper
import service.BillsService
import java.math.BigDecimal

/** J27: invoices — the main-screen bills block and paying a bill, with the server's decline codes. */
@RunWith(RobolectricTestRunner::class)
class BillsRepositoryTest {

    /**
     * Every member other than fetchPayBillResponse returns a fixed empty or trivial value, so only
     * the given answer shapes what the repository returns.
     */
    private fun service(answer: PayBillResponse) = object : BillsService {
        override fun payBill(billId: Long): Observable<Any> = Observable.just(Unit)
        override fun getBills2(): List<Bill> = emptyList()
        override fun fetchBills(): Observable<List<Bill>> = Observable.just(emptyList())
        override fun getBillsInfo(): Observable<BillsMain> = Observable.empty()
        override fun fetchPayBillResponse(billId: Long) = Observable.just(answer)
        override fun update() {}
    }

    /**
     * Derives the external id, logo and name from the id, so bill(2) has the logo "logo2"; every
     * bill has the same status and price.
     */
    private fun bill(id: Long) = BillEntity(id, null, "ext$id", ProviderForBill(id, "logo$id", null, "Shop $id"),
            "READY", Price(BigDecimal("100.00"), 643))

    @Test
    fun paidBillPassesAndADeclineShowsItsTextWithItsCode() {
        val paid = PayBillResponse(BillsRepository.PAID_STATUS_KEY, null)
        assertEquals(paid, BillsRepository(service(paid)).fetchPayBillResponse(1).blockingFirst())

        // materialize turns the error into a Notification, so blockingFirst returns it instead of
        // throwing, and its error field holds the exception.
        val declined = BillsRepository(service(PayBillResponse("WAITING", WalletDeclinePayResult("core.bad.min.amount"))))
                .fetchPayBillResponse(1).materialize().blockingFirst().error as BillFastPayHelper.CodedException
        assertEquals("Сумма платежа меньше минимальной", declined.message)
        assertEquals("core.bad.min.amount", declined.code)
    }

    @Test
    fun mainScreenShowsAtMostThreeBillsAndThenAPlaceholder() {
        // Five bills give only the first three as Bill items, followed by a trailing placeholder,
        // and the logos come from those same three.
        val many = BillFastPayHelper.buildPaymentSection(Pair(5, (1L..5L).map(::bill)))!!
        assertEquals(listOf(1L, 2L, 3L), many.list.filterIsInstance<BillListItem.Bill>().map { it.id })
        assertEquals(BillListItem.PlaceholderItem, many.list.last())
        assertEquals(listOf("logo1", "logo2", "logo3"), many.logos.toList())
        assertEquals(false, many.isExpandedRemote)

        // With two bills both are kept, and no placeholder is added because every item casts to
        // Bill; isExpandedRemote is true here.
        val two = BillFastPayHelper.buildPaymentSection(Pair(2, listOf(bill(7), bill(8))))!!
        assertEquals(listOf(7L, 8L), two.list.map { (it as BillListItem.Bill).id })
        assertEquals(true, two.isExpandedRemote)
        // An empty pair yields null rather than an empty section.
        assertEquals(null, BillFastPayHelper.buildPaymentSection(Pair(0, emptyList())))
    }
}
