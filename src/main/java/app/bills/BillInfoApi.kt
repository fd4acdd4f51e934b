/*
 * Fetches a bill's amount by id as Money2, using RxJava 2 rather than BillApi's RxJava 1.
 */
package app.bills

import io.reactivex.Observable
import ru.mw.moneyutils.Money2

interface BillInfoApi {
    fun getBillInfo(billId: Long): Observable<Money2>
}
