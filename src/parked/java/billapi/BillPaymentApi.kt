package billapi

import app.banner.BillEntity
import io.reactivex.b0_2
import ru.mw.bill.dto.PayBillResponse

interface BillPaymentApi {

    /**
     * The page arrives as a Pair: an Int alongside the bill entities.
     */
    fun fetchBillsPage(forceNetwork: Boolean): b0_2<Pair<Int, List<BillEntity>>>

    fun fetchPayBillResponse(id: Long): b0_2<PayBillResponse>

    fun payBill(id: Long): b0_2<Any>

    fun clear()

    fun reset()
}
