package billapi

import bills.main.BillsMain
import io.reactivex.Observable
import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.PayBillResponse

/**
 * getBills2 returns a plain list; every other read returns Observable.
 */
interface BillApi {
    fun fetchBills(): Observable<List<Bill>>
    fun fetchPayBillResponse(billId: Long): Observable<PayBillResponse>
    fun payBill(billId: Long): Observable<Any>
    fun getBills2(): List<Bill>
    fun getBillsInfo(): Observable<BillsMain>
    fun clearCache()
}
