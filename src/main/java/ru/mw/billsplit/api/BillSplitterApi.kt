package ru.mw.billsplit.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mw.billsplit.dto.Bill
import ru.mw.billsplit.dto.CreateBillByQrCodeRequest

interface BillSplitterApi {
    // The tree shows no path for this service.
    @POST("bill-splitter/v1/bills")
    fun createBill(@Body request: CreateBillByQrCodeRequest): Single<Bill>
}
