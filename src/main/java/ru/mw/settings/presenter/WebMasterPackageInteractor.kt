/*
 * Builds the placeholder row state for a package subscription offer from three chained streams:
 * balance state, then terms results, then subscription results. Each is switched, so a newer
 * upstream value cancels the work started by the previous one. A wallet with no RUB balance, or
 * terms marked unavailable, yields an empty placeholder and reports a disabled subscription to
 * analytics. Otherwise the row shows a loading, error or connected state, or a price with a
 * fetched description. Failure results inside the streams map to the error subtitle state.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Currency
import kotlin.NoWhenBranchMatchedException
import profile.dto.MoneyDto
import app.config.api.WalletConfigApi
import app.text4.WebMasterDescription
import account.state.BalanceState
import ru.mw.R
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.moneyutils.Money2
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.analytic.disabledVasSubscription
import ru.mw.settings.presenter.SettingsViewState.Placeholder
import ru.mw.settings.view.holder.LoadingTitleData
import ru.mw.settings.view.holder.TemplatedContentData
import ru.mw.utils.Utils
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel

class WebMasterPackageInteractor(
    private val staticDataApi: WalletConfigApi,
    private val webMasterPackageModel: WebMasterPackageModel,
    private val balanceStorage: BalancesPresenter,
    private val analytics: SettingsAnalytics
) {
    fun observeState(): Observable<Placeholder> {
        // Balance observation is subscribed on the IO scheduler, and any error that escapes the
        // chain ends it with a single error state.
        return balanceStorage.observeBalanceState()
            .subscribeOn(Schedulers.io())
            .switchMap { this.handleBalanceState(it) }
            .onErrorResumeNext(errorState())
    }

    // The package is offered only when the wallet has a rouble balance
    private fun handleBalanceState(balanceState: BalanceState): Observable<Placeholder> {
        // Any RUB balance is enough. For example, balances in USD and RUB load terms, while
        // balances only in USD give the empty state.
        for (money in balanceState.balancesValue) {
            if (money.currency.currencyCode == "RUB") {
                return loadTerms()
            }
        }

        analytics.setVasSubscription(disabledVasSubscription())
        return Observable.just(emptyState())
    }

    private fun loadTerms(): Observable<Placeholder> {
        return webMasterPackageModel.termsResults().switchMap { this.handleTermsResult(it) }
    }

    /**
     * Loading with a previous value renders from that value, and Loading without one gives the
     * loading state. Success renders its value and Failure gives the error state; any other
     * subtype throws.
     */
    private fun handleTermsResult(termsResult: PackageResult<VasTermsDto>): Observable<Placeholder> {
        if (termsResult is PackageResult.Loading<*>) {
            val value = (termsResult as PackageResult.Loading<VasTermsDto?>).value
            return if (value != null) {
                buildTermsState(value)
            } else {
                loadingState()
            }
        } else if (termsResult is PackageResult.Success<*>) {
            return buildTermsState((termsResult as PackageResult.Success<VasTermsDto?>).value!!)
        } else if (termsResult is PackageResult.Failure<*>) {
            return errorState()
        }
        throw NoWhenBranchMatchedException()
    }

    private fun buildTermsState(terms: VasTermsDto): Observable<Placeholder> {
        // Each subscription event is evaluated against the terms captured here.
        if (terms.available) {
            return webMasterPackageModel.subscriptionResults()
                .switchMap { subscriptionResult -> handleTermsEvent(terms, subscriptionResult) }
        } else {
            analytics.setVasSubscription(disabledVasSubscription())
            return Observable.just<Placeholder>(emptyState())
        }
    }

    private fun handleTermsEvent(
        terms: VasTermsDto,
        event: PackageResult<VasSubscriptionDto>
    ): Observable<Placeholder> {
        // Same handling as for terms, except that only a Success result is reported to analytics;
        // a Loading result carrying a value is rendered without reporting.
        if (event is PackageResult.Loading<*>) {
            val vasSubscriptionDtoPackageResultLoading =
                event as PackageResult.Loading<VasSubscriptionDto?>
            val value = vasSubscriptionDtoPackageResultLoading.value
            return if (value != null) {
                buildSubscriptionState(terms, value)
            } else {
                loadingState()
            }
        } else if (event is PackageResult.Success<*>) {
            val vasSubscriptionDtoPackageResultSuccess = event as PackageResult.Success<VasSubscriptionDto?>
            analytics.setVasSubscription(vasSubscriptionDtoPackageResultSuccess.value!!)
            return buildSubscriptionState(terms, vasSubscriptionDtoPackageResultSuccess.value!!)
        } else if (event is PackageResult.Failure<*>) {
            return errorState()
        }
        throw NoWhenBranchMatchedException()
    }

    private fun buildSubscriptionState(
        terms: VasTermsDto,
        subscriptionDto: VasSubscriptionDto
    ): Observable<Placeholder> {
        val status = subscriptionDto.value

        // ENABLED gives the connected subtitle and DISABLED gives the price offer; any other
        // status reaches the throw below.
        when (status) {
            VasStatus.ENABLED -> return connectedState()
            VasStatus.DISABLED -> return buildPriceState(terms.price)
        }
        throw NoWhenBranchMatchedException()
    }

    private fun buildPriceState(price: MoneyDto): Observable<Placeholder> {
        // The price row waits on the description fetch, so it appears only after that request
        // emits.
        return staticDataApi.fetchPackageDescription().map { description -> buildPriceViewState(price, description) }
    }

    /**
     * Placeholder with no items, used when the offer is hidden.
     */
    private fun emptyState(): Placeholder {
        return Placeholder(Placeholder.Data())
    }

    private fun loadingState(): Observable<Placeholder> {
        // Null subtitle with the loading flag set.
        return Observable.just<Placeholder>(buildPackageState(null, true))
    }

    private fun errorState(): Observable<Placeholder> {
        return Observable.just<Placeholder>(buildPackageState("Ошибка", false))
    }

    private fun connectedState(): Observable<Placeholder> {
        return Observable.just<Placeholder>(buildPackageState("Подключен", false))
    }

    /**
     * Each non-price state is a single title row that differs only in its subtitle and loading
     * flag.
     */
    private fun buildPackageState(subtitle: String?, isLoading: Boolean): Placeholder {
        val data = Placeholder.Data()
        data.add(LoadingTitleData(TITLE, subtitle, isLoading))
        return Placeholder(data)
    }

    private fun buildPriceViewState(
        price: MoneyDto,
        description: WebMasterDescription
    ): Placeholder {
        val data = Placeholder.Data()
        // The amount from price is paired with the RUB currency before formatting; the row also
        // carries the description text and a string resource.
        data.add(
            TemplatedContentData(
                TITLE,
                Utils.formatMoneyDefault(Money2(Currency.getInstance("RUB"), price.amount)),
                description.text, R.string.premium_info
            )
        )
        return Placeholder(data)
    }

    companion object {
        const val TITLE = "Пакет Acme Мастер"
    }
}
