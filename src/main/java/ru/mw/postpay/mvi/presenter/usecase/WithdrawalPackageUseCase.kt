/*
 * Turns each trigger into a sequence of postpay view states. Each trigger starts a load that polls
 * the outgoing transaction's history status and pairs it with the postpay package texts. A waiting
 * state is emitted first, then one state chosen by the status. Polling repeats while the status is
 * WAITING, using StatusCheckException as the signal. On SUCCESS the callback fires and a header is
 * built from the model's pending package, with the money placeholder filled in.
 */
package ru.mw.postpay.mvi.presenter.usecase

import callback.Callback
import com.fasterxml.jackson.core.type.TypeReference
import app.config.api.WalletConfigApi
import app.history.item.SimpleHistoryItem
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import profile.dto.MoneyDto
import ru.mw.exchange.usecase.UseCase
import ru.mw.history.api.HistoryApi
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.postpay.mvi.presenter.PaymentStates
import ru.mw.postpay.mvi.presenter.PaymentStates.amountWithProvider
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.mvi.utils.StatusCheckException
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.tariffs.withdrawal.model.PackagePostpay
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.tariffs.withdrawal.model.WithdrawalPackagePendingPay
import ru.mw.utils.Utils
import ru.mw.utils.testing.JsonResourceLoader

class WithdrawalPackageUseCase(
        private val historyApi: HistoryApi,
        private val storage: PostpayPaymentStorage,
        private val model: WithdrawalPackageModel,
        private val staticDataApi: WalletConfigApi,
        private val onSuccessAction: Callback<Unit>
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    private val maxRetries = 12

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        // Runs once per execute call, before any trigger arrives, not once per trigger.
        model.invalidateCache()
        // switchMap drops an unfinished load when a new trigger arrives, so only the latest poll
        // emits states.
        return input.switchMap { loadState(it) }
    }

    /**
     * zipWith emits only after both the history poll and the package fetch succeed. Any error,
     * including exhausted retries, ends the stream with a waiting state carrying that error.
     */
    private fun loadState(it: Unit) = fetchHistory(
            storage.amountValue.toString(),
            historyApi
    ).zipWith(
            loadPostpayPackage(staticDataApi)
    ) { item, packagePostpay -> mapToViewState(item, packagePostpay) }
            .startWith(
                    PaymentStates.waitingState(
                            amountWithProvider(storage.amountFormatter, storage.defaultTitle)
                    )
            )
            .onErrorReturn(::mapError)
            .subscribeOn(Schedulers.io())

    private fun mapError(error: Throwable) = PaymentStates.waitingState(
            amountWithProvider(storage.amountFormatter, storage.defaultTitle)
    ).copy(error = error)

    private fun mapToViewState(item: SimpleHistoryItem, postpay: PackagePostpay) = when (item.status) {

        "WAITING" -> PaymentStates.waitingState(amountWithProvider(storage.amountFormatter, storage.defaultTitle))
        "ERROR" -> PaymentStates.errorState(amountWithProvider(storage.amountFormatter, storage.defaultTitle))
        "SUCCESS" -> {
            // Fires on the io scheduler each time a SUCCESS item is mapped, before the header
            // state is emitted.
            onSuccessAction()
            createPendingViewState(model.pendingPayPackage, postpay)
        }
        else -> PaymentStates.emptyState(amountWithProvider(storage.amountFormatter, storage.defaultTitle))
    }

    fun fetchHistory(transactionId: String, historyApi: HistoryApi) = RxJavaInterop.toV2Observable(historyApi.getTransaction(
            transactionId, "OUT")
    ).flatMap(::checkStatus)
            .retryWhen(::retryWithDelay)

    // Retries up to maxRetries times with a fixed delay between attempts
    private fun retryWithDelay(observable: Observable<Throwable>) = Observable.merge(observable.zipWith(Observable.range(
            1,
            maxRetries
    ), ::retryDelay))

    /**
     * Attempts 1 to 11 wait 5 seconds and resubscribe. The 12th failure is re-emitted as the
     * error, so the transaction is requested at most 12 times, about 55 seconds in all.
     */
    private fun retryDelay(error: Throwable, attempt: Int) = if (attempt < maxRetries) Observable.timer(
            5,
            TimeUnit.SECONDS
    ) else Observable.error<Long>(error)

    /**
     * A WAITING status becomes an error so that retryWhen polls again. Every other status,
     * including unknown ones, passes through to mapToViewState.
     */
    private fun checkStatus(item: SimpleHistoryItem) = if (item.status == "WAITING") {
        Observable.error<SimpleHistoryItem>(
                StatusCheckException()
        )
    } else {
        Observable.just(item)
    }

    /**
     * If the fetch fails, the package texts come from a bundled JSON resource instead, so this
     * branch never errors out the zip.
     */
    fun loadPostpayPackage(staticDataApi: WalletConfigApi) = staticDataApi.fetchPostpayPackage()
            .onErrorReturn(::loadFallbackPackage)

    private fun loadFallbackPackage(error: Throwable): PackagePostpay {
        val loader = JsonResourceLoader<PackagePostpay>()
        return loader.load(object : TypeReference<PackagePostpay>() { }, "withdrawal/package/postpay.json")
    }

    fun createPendingViewState(pendingPay: WithdrawalPackagePendingPay?, postpay: PackagePostpay): PostpayPresenter.ViewState.HeaderViewState {
        val current = pendingPay?.current
        // hasPackage stays null when there is no pending pay or no current entry. That selects the
        // fixed title with no subtitle, and the subtitle then becomes an empty string.
        val hasPackage = if (pendingPay != null && current != null) {
            current.hasPackage
        } else {
            null
        }
        val (title, subtitle) = if (hasPackage == true) {
            // When packageId equals maxPackageId the "maximum" texts are used, otherwise the
            // regular ones. For example, packageId 2 with maxPackageId 3 gives repeatPurchase.
            if (pendingPay!!.toPay.packageId != postpay.maxPackageId) {
                postpay.repeatPurchase.title to postpay.repeatPurchase.subtitle
            } else {
                postpay.repeatMaximumPurchase.title to postpay.repeatMaximumPurchase.subtitle
            }
        } else if (hasPackage == false) {
            if (pendingPay!!.toPay.packageId != postpay.maxPackageId) {
                postpay.firstPurchase.title to postpay.firstPurchase.subtitle
            } else {
                postpay.firstMaximumPurchase.title to postpay.firstMaximumPurchase.subtitle
            }
        } else {
            "Тариф подключен" to null
        }

        val limitIncrease = pendingPay?.toPay?.limitIncrease
        val mappedTitle = title.mapAmount(limitIncrease)
        val mappedSubtitle = subtitle?.mapAmount(limitIncrease)
        return PaymentStates.emptyState(mappedSubtitle ?: "").copy(title = mappedTitle)
    }

    /**
     * Replaces every case-sensitive "%money%" with the formatted limit increase. With a null
     * amount the text comes back unchanged, placeholder included.
     */
    private fun String.mapAmount(moneyDto: MoneyDto?): String {
        if (moneyDto != null) {
            val formatCurrencyDefault = Utils.formatCurrencyDefault(
                    CurrencyUtils.getCurrencyFromNumeric(moneyDto.currency),
                    moneyDto.amount
            )
            return replace(MONEY_PLACEHOLDER, formatCurrencyDefault, false)
        }
        return this
    }

    companion object {
        const val MONEY_PLACEHOLDER = "%money%"
    }
}
