/*
 * Declares Observable-based bill calls: fetching a page as an Int paired with bill entities, and
 * looking up or paying a bill by id.
 */
package billapi

import app.banner.BillEntity
import io.reactivex.Observable
import ru.mw.bill.dto.PayBillResponse

interface BillPaymentApi {

    fun fetchBillsPage(forceNetwork: Boolean): Observable<Pair<Int, List<BillEntity>>>

    fun fetchPayBillResponse(id: Long): Observable<PayBillResponse>

    fun payBill(id: Long): Observable<Any>

    fun clear()

    fun reset()
}
