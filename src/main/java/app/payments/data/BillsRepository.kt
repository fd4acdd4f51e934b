/*
 * Adapts a bills service to the bill payment API: it pays bills, checks payment results and pages
 * bills into entities. A BillContentStorage snapshot, filled by reset from getBills2, decides
 * whether a fetched page is returned or replaced by an empty list. When fetchBillsPage gets
 * forceNetwork, it first calls clear, which asks the service to update.
 */
package app.payments.data

import android.net.Uri
import app.banner.BillEntity
import bill.BillContentStorage
import service.BillsService
import billapi.BillPaymentApi
import io.reactivex.Observable
import ru.mw.bill.dto.Bill as BillDto
import ru.mw.bill.dto.CHECKOUT_ERRORS
import ru.mw.bill.dto.PayBillResponse
import ru.mw.main.util.BillFastPayHelper.CodedException
import ru.mw.moneyutils.Money2
import ru.mw.objects.Bill
import java.util.Date

class BillsRepository (var service : BillsService) : BillPaymentApi {

    private val billsChangeDetector  = BillContentStorage()

    private fun toBill(bill : BillDto) : Bill {
        val result = Bill()
        result.billId = bill.id
        result.comment = bill.comment
        result.date = Date(bill.creationDateTime)
        result.fromProviderId = bill.provider?.id ?: 0L
        result.fromName = bill.provider?.shortName ?: ""
        // The destination provider id comes from the "to" query parameter of the pay URL and is
        // null when that parameter is absent.
        result.toProviderId =  Uri.parse(bill.payUrl).getQueryParameter("to")?.toLong()
        result.amount = bill.sum.money
        result.setQIWIAmount(bill.sumWithCommission.let { Money2(it.currency, it.sum) })
        return result
    }

    companion object {
        const val PAID_STATUS_KEY = "PAID_STATUS"
    }

    override fun payBill(id: Long): Observable<Any> {
        return service.payBill(id)
    }

    override fun clear() {
        service.update()
    }

    override fun reset() {
        service.getBills2().let {
            billsChangeDetector.insertBills(it)
        }
    }

    override fun fetchPayBillResponse(id: Long): Observable<PayBillResponse> {
        return service.fetchPayBillResponse(id).map { response ->
            if (response.invoiceStatus == PAID_STATUS_KEY) {
                response
            } else {
                // For an unpaid response, the error code is looked up in CHECKOUT_ERRORS; a match
                // is thrown as CodedException with its message and code, otherwise a bare
                // Throwable is thrown, failing the stream.
                val map = LinkedHashMap<String, String>()
                CHECKOUT_ERRORS.filterTo(map) {
                    (key, _) -> key == response.walletDeclinePayResult?.errorCode
                }
                throw map.toList().firstOrNull()?.let { (key, value) -> CodedException(value, key) } ?: Throwable()
            }
        }
    }

    override fun fetchBillsPage(forceNetwork: Boolean): Observable<Pair<Int, List<BillEntity>>> {
        if (forceNetwork) {
            clear()
        }
        return service.getBillsInfo()
                .map { billsMain ->
                    val list = billsMain.bills.map { bill ->
                        val provider = bill.provider

                        BillEntity(bill.id, bill.payUrl, bill.externalId,
                                provider!!, bill.status, bill.sum, toBill(bill))
                    }

                    // The page is returned only when the stored snapshot contains all these bills,
                    // after which the snapshot is cleared; otherwise the bill count is kept with
                    // an empty list.
                    if(billsChangeDetector.hasAllBills(list)) {
                        billsChangeDetector.clearBills()
                        Pair(billsMain.numberOfBills ,list)
                    } else Pair(billsMain.numberOfBills, ArrayList<BillEntity>())
                }

    }
}
