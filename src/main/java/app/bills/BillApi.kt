/*
 * Declares Retrofit endpoints for bills, each returning an RxJava 1 Observable: searching and
 * counting bills filtered by status, paying a bill from the wallet and rejecting a bill.
 */
package app.bills

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mw.bill.dto.BillCount
import ru.mw.bill.dto.BillList
import ru.mw.bill.dto.BillStatuses
import ru.mw.bill.dto.PayBill
import ru.mw.bill.dto.PayBillResponse
import ru.mw.bill.dto.RejectBill
import rx.Observable

interface BillApi {

    /**
     * Метод на получение счетов
     */
    @GET("/checkout-api/api/bill/search")
    fun searchBills(@Query("statuses") statuses: Array<BillStatuses>,
                    @Query("rows") rows: Int): Observable<BillList>

    /**
     * Retrofit sends each element of the statuses array as its own repeated statuses query
     * parameter, as in searchBills.
     */
    @GET("/checkout-api/api/bill/count")
    fun countBills(@Query("statuses") statuses: Array<BillStatuses>): Observable<BillCount>

    /**
     * Метод на оплату счета
     */
    @POST("/checkout-api/invoice/pay/wallet")
    fun payBill(@Body payBill: PayBill): Observable<PayBillResponse>

    /**
     * The response body is typed as Any, so callers get no typed model for a rejection.
     */
    @POST("/checkout-api/api/bill/reject")
    fun rejectBill(@Body rejectBill: RejectBill): Observable<Any>
}
