/*
 * Keeps the bills ready for payment and publishes them through two BehaviorSubjects, driven by
 * BillState messages the actor sends to itself. An Empty message starts a count request, and the
 * count becomes HasBills or Loading. HasBills loads the first three bills with their commission
 * amounts, and BillsForMain publishes them and then either loads the full list or reuses them.
 * FullBillsList publishes the complete list. Every request's subscription goes into one
 * CompositeDisposable that dispose releases, and paying a bill or subscribing before a summary
 * exists starts the chain again through update.
 */
package ru.mw.bill.service

import app.bills.BillApi
import app.bills.BillInfoApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import bills.main.BillsMain
import ru.mw.actor.Actor
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.utils.CountryRegistry
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2
import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.BillCount
import ru.mw.bill.dto.BillList
import ru.mw.bill.dto.BillStatuses
import ru.mw.bill.dto.PayBill
import ru.mw.bill.dto.PayBillResponse
import ru.mw.bill.dto.RejectBill
import ru.mw.bill.dto.isContentEqual
import ru.mw.generic.SubscriptionHolder
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import service.BillsService
import app.bill.BillState

class BillsActor(
    private val billApi: BillApi,
    private val billLegacyApi: BillInfoApi,
    private val accountStorage: AuthSession
) : Actor<BillState>(), SubscriptionHolder<Disposable>, BillsService {

    /**
     * Count from the last HasBills message; BillsForMain uses it as the summary total and to
     * decide whether a full list request is needed.
     */
    private var totalCount = 0
    /**
     * Summary for the main screen; it holds no value until the first Loading or BillsForMain
     * message, and refreshIfEmpty checks for that.
     */
    private val billsForMain = BehaviorSubject.create<BillsMain>()
    /**
     * Full list of payable bills, read once by getBills2 and as a stream by fetchBills.
     */
    private val allBills = BehaviorSubject.create<List<Bill>>()
    /**
     * Rows requested for the summary; a total above this triggers a second request for all bills.
     */
    private val numberOfBillsForMain = 3

    private val subscriptions = CompositeDisposable()

    private fun requestBillCount() {
        addSubscription(getBillCount()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { handleBillCount(it) },
                { handleBillCountError(it) }
            ))
    }

    private fun handleBillCount(billCount: BillCount) {
        // A positive count moves on to loading bills; zero or less publishes an empty summary
        // through the Loading message instead.
        if (billCount.count > 0)
            this@BillsActor.tell(BillState.HasBills(billCount.count))
        else this@BillsActor.tell(BillState.Loading)
    }

    private fun handleBillCountError(error: Throwable) {
        // Errors are only traced, so a failed count leaves both subjects with their previous
        // values.
        Utils.trace(error)
    }

    private fun getBillCount(): Observable<BillCount> = RxJavaInterop
        .toV2Observable(billApi.countBills(arrayOf(BillStatuses.READY_FOR_PAY)))
        .subscribeOn(Schedulers.io())

    private fun getBills(rows: Int): Observable<BillList> = RxJavaInterop
        .toV2Observable(billApi.searchBills(arrayOf(BillStatuses.READY_FOR_PAY), rows))
        .subscribeOn(Schedulers.io())


    /**
     * Runs for each subscription to getBillsInfo; any subscriber arriving before a summary exists
     * triggers update, and once a value is cached, subscribing starts no request.
     */
    private fun refreshIfEmpty(disposable: Disposable) {
        if (billsForMain.value == null) update()
    }

    private fun loadBills(listSize: Int) {
        addSubscription(getBills(listSize)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onBillsLoaded(it) },
                { handleBillsError(it) }
            ))
    }

    private fun loadMainBills() {
        // Commission amounts are filled in before BillsForMain is sent, so the published summary
        // already carries them.
        addSubscription(getBills(numberOfBillsForMain)
            .concatMap { fetchFullAmounts(it) }
            .subscribe(
                { onMainBillsLoaded(it) },
                { handleMainBillsError(it) }
            ))
    }

    // Loads each bill's amount with commission synchronously, keeping the current amount on error.
    private fun fetchFullAmounts(list: BillList): ObservableSource<BillList> {
        // Each bill makes one blocking call, so the list is emitted only after every bill's
        // request has finished or failed; a null bill list makes no calls.
        for (bill in list.bills.orEmpty()) {
            // A failed request or a response that is not Money both end in onErrorReturn, which
            // keeps the bill's current sumWithCommission.
            bill.sumWithCommission = billLegacyApi.getBillInfo(bill.id).cast(Money::class.java)
                .onErrorReturn { getSumWithCommissionFallback(bill, it) }
                .blockingFirst()
        }

        return Observable.just(list)
    }

    private fun getSumWithCommissionFallback(bill: Bill, throwable: Throwable) = bill.sumWithCommission

    override fun payBill(billId: Long): Observable<Any> {
        // Widens the element type to Any for BillsService; the update triggered inside
        // fetchPayBillResponse still runs.
        return fetchPayBillResponse(billId)
            .map<Any> { it }
    }

    override fun dispose() {
        clearSubscriptions()
        // Disposing the container after clearing means any subscription added later is disposed at
        // once.
        subscriptions.dispose()
    }

    override fun onMessage(message: BillState) {
        if (message is BillState.Empty)
            requestBillCount()
        else if (message is BillState.Loading) {
            // An empty summary with total 0 tells subscribers there is nothing to pay.
            billsForMain.onNext(BillsMain(0, ArrayList()))
        } else if (message is BillState.HasBills) {
            totalCount = message.count
            loadMainBills()
        } else if (message is BillState.BillsForMain) {
            billsForMain.onNext(BillsMain(totalCount, message.billList.bills ?: arrayListOf()))
            // With totalCount 5, the three summary bills are not enough, so all 5 rows are
            // requested; with totalCount 2, the summary already holds every bill and is reused as
            // the full list.
            if (totalCount > numberOfBillsForMain) {
                loadBills(totalCount)
            } else {
                tell(BillState.FullBillsList(message.billList.bills ?: listOf()))
            }
        } else if (message is BillState.FullBillsList) {
            allBills.onNext(message.completedList)
        }
    }

    private fun onMainBillsLoaded(billList: BillList) = tell(BillState.BillsForMain(billList))
    private fun handleMainBillsError(error: Throwable) = Utils.trace(error)


    private fun onBillsLoaded(billList: BillList) = tell(BillState.FullBillsList(billList.bills ?: arrayListOf()))
    private fun handleBillsError(error: Throwable) = Utils.trace(error)

    override fun addSubscription(subscription: Disposable) {
        subscriptions.add(subscription)
    }

    fun clearSubscriptions() = clear()

    /**
     * Returns an empty list until the first FullBillsList message arrives.
     */
    override fun getBills2(): List<Bill> = allBills.value.orEmpty()

    /**
     * Lists with the same content as the previous one are skipped, so a refresh with unchanged
     * bills emits nothing new.
     */
    override fun fetchBills(): Observable<List<Bill>> = allBills.distinctUntilChanged { t1, t2 -> t1.isContentEqual(t2) }

    override fun getBillsInfo(): Observable<BillsMain> = billsForMain
        .doOnSubscribe({ refreshIfEmpty(it) })
        .distinctUntilChanged { t1, t2 -> t1.bills.isContentEqual(t2.bills) }

    override fun fetchPayBillResponse(billId: Long): Observable<PayBillResponse> {
        val userCountryCode = PhoneNumberUtils2.getInstance(AppHolder.getApplication()).getCountryCode(accountStorage.account)
        // The currency is the default for the country matched to the account's phone number; if
        // the registry has no entry, the !! throws NullPointerException before any request is
        // sent.
        val country = CountryRegistry.getInstance(AppHolder.getApplication()).get(userCountryCode)!!
        val currency = CurrencyUtils.getCurrencyCode(country.defaultCurrency)
        val userDeviceId = Utils.getDeviceId()
        return RxJavaInterop.toV2Observable(billApi.payBill(PayBill(billId.toString(), currency, userDeviceId = userDeviceId)))
            .subscribeOn(Schedulers.io())
            .doOnNext { onPayBillResponse(it) }
    }

    /**
     * Restarts the whole loading chain by sending Empty to this actor.
     */
    override fun update() = tell(BillState.Empty)

    private fun onPayBillResponse(payBillResponse: PayBillResponse) = update()

    private fun onRejectBillResponse(o: Any?) = update()
}
