/*
 * Adapts the older bill fetcher to BillInfoApi by turning its RxJava 1 stream into an RxJava 2
 * Observable that emits only the bill's qiwiAmount.
 */
package ru.mw.bill.di

import app.bills.BillInfoApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.moneyutils.Money2
import ru.mw.objects.Bill
import ru.mw.reactive.xmlprotocol.BillFetcher

class LegacyBillApiAdapter(private val application: AuthenticatedApplication,
                           private val accountStorage: AuthSession)
    : BillInfoApi {
    /**
     * The account is read when getBillInfo is called, not at subscription, and subscribeOn moves
     * the fetch onto the IO scheduler.
     */
    override fun getBillInfo(billId: Long): Observable<Money2> {
        return RxJavaInterop.toV2Observable(BillFetcher.fetchBill(application,
                accountStorage.account, billId)).subscribeOn(Schedulers.io())
                .map { toQiwiAmount(it) }
    }

    private fun toQiwiAmount(bill: Bill): Money2 {
        return bill.qiwiAmount
    }
}
