package billapi

import bills.main.BillsMain
import io.reactivex.b0_2
import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.PayBillResponse

/**
 * getBills2 returns a plain list; every other read returns b0_2.
 */
interface BillApi {
    fun fetchBills(): b0_2<List<Bill>>
    fun fetchPayBillResponse(billId: Long): b0_2<PayBillResponse>
    fun payBill(billId: Long): b0_2<Any>
    fun getBills2(): List<Bill>
    fun getBillsInfo(): b0_2<BillsMain>
    fun clearCache()
}
