package ru.mw.billsplit.list.model

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.mw.billsplit.api.BillSplitterApi
import ru.mw.billsplit.dto.Bill
import ru.mw.billsplit.dto.CreateBillByQrCodeRequest

/** Creates the bill from a scanned receipt and keeps it for the list screen. */
class BillSplitterModel(private val api: BillSplitterApi) {

    var bill: Bill? = null
        private set

    fun createBill(request: CreateBillByQrCodeRequest): Single<Bill> = api.createBill(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { bill = it }
}
