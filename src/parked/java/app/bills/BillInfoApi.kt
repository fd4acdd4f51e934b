package app.bills

import io.reactivex.b0_2
import ru.mw.moneyutils.Money2

interface BillInfoApi {
    /**
     * Gives the Money2 value for the bill with the given id.
     */
    fun getBillInfo(billId: Long): b0_2<Money2>
}
