package service

import bills.main.BillsMain
import io.reactivex.Observable
import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.PayBillResponse

/**
 * The bills the wallet holds for the user, as BillsActor serves them: the main-screen page with
 * the count, the full list and paying.
 */
interface BillsService {

    /** Pays the bill from the wallet; the lists are fetched again after the answer. */
    fun payBill(billId: Long): Observable<Any>

    /** The full list as last published; empty before the first one. */
    fun getBills2(): List<Bill>

    fun fetchBills(): Observable<List<Bill>>

    /** The main-screen page: the total count and the first bills. */
    fun getBillsInfo(): Observable<BillsMain>

    fun fetchPayBillResponse(billId: Long): Observable<PayBillResponse>

    /** Loads the count and the lists again. */
    fun update()
}
