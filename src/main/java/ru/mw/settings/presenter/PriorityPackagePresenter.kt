/*
 * Produces the view states for the priority-package settings row. A state rebuilt from the cache
 * comes first. Each input event then reloads balances, and every balance update fetches the
 * priority package, logs analytics, caches it and maps it to a state. An enabled package gives a
 * plain connected row. Otherwise the tariff price and the description are fetched, cached and
 * shown as a detail row. Failures become the cache-derived state with the error attached, so they
 * do not end the stream.
 */
package ru.mw.settings.presenter

import ru.mw.analytics.Analytics
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Currency
import app.text4.PriorityDescription
import profile.dto.PriorityPackageDto
import profile.model.ProfileRepository
import ru.mw.R
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.exchange.usecase.UseCase
import ru.mw.moneyutils.Money2
import ru.mw.repositories.api.TariffsApi
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.analytic.attachPriorityAnalytics
import ru.mw.settings.view.holder.DefaultTitleData
import ru.mw.settings.view.holder.TitledContentData
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import app.config.api.WalletConfigApi

class PriorityPackagePresenter(
    private val balanceStorage: BalancesPresenter,
    private val profileModel: ProfileRepository,
    private val tariffsCost: Observable<TariffsApi.TariffsCost>,
    private val staticDataApi: WalletConfigApi,
    private val cache: SettingsCache,
    private val analytic: SettingsAnalytics
) : UseCase<Unit, SettingsViewState.Priority>() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.Priority> {
        // switchMap drops a refresh that is still in flight when a new input event arrives.
        val loadAfter = input.switchMap { refreshBalanceAndLoad() }
        // startWith puts the cached state ahead of anything the input triggers, so the screen has
        // a state before the first input event.
        return loadAfter.startWith(latestViewState())
    }

    /**
     * Builds a state from the cache alone. A cached enabled package gives the connected row, and a
     * disabled one with a cached price/description pair gives the detail row. Anything else falls
     * back to a loading title row.
     */
    private fun latestViewState(): SettingsViewState.Priority {
        if (cache.hasPriorityPackage()) {
            val priorityPackageDto = cache.getPriorityPackage()
            // enabled is nullable; null counts as not enabled and goes to the else branch.
            if (priorityPackageDto!!.enabled == true) {
                return buildState(PRIORITY_TITLE, "Подключен", false, null)
            } else if (cache.hasPair()) {
                val data = SettingsViewState.Priority.Data()
                data.add(
                    TitledContentData(
                        PRIORITY_TITLE,
                        cache.getPair()!!.first,
                        cache.getPair()!!.second,
                        R.string.premium_info
                    )
                )
                return SettingsViewState.Priority(data, false, null)
            }
        }
        // Also reached when the package is disabled but no price/description pair has been cached
        // yet.
        return buildState(PRIORITY_TITLE, null, true, null)
    }

    private fun refreshBalanceAndLoad(): Observable<SettingsViewState.Priority> {
        // Asks for a balance reload before observing. Each balance state emitted afterwards starts
        // its own package request through flatMap, so repeated balance updates can produce
        // repeated states.
        balanceStorage.requestLoading(false)
        return balanceStorage.observeBalanceState().flatMap { balanceState ->
            // Wallets holding only a KZT balance get an empty state
            if (balanceState.balancesValue.size != 1 || "KZT" != balanceState.balancesValue[0].currency.currencyCode) {
                // The order of these wrappers matters. Analytics, tracking and caching all see the
                // raw DTO before it is mapped. Error recovery is applied last, so it also covers
                // the tariff and description fetch.
                profileModel.getPriorityPackage()
                    .subscribeOn(Schedulers.io())
                    .let { it.attachPriorityAnalytics(analytic) }
                    .let { trackPriority(it) }
                    .let { cachePriority(it) }
                    .let { flatMapState(it) }
                    .let { recoverOnError(it) }
            } else {
                Observable.just(emptyState())
            }
        }
    }

    /**
     * Enabled packages skip the price and description lookup; all others wait for zipTariffsState.
     */
    private fun flatMapState(priorityPackageObservable: Observable<PriorityPackageDto>): Observable<SettingsViewState.Priority> {
        return priorityPackageObservable.flatMap { priorityPackage ->
            if (priorityPackage.enabled == true) {
                Observable.just(buildState(PRIORITY_TITLE, "Подключен", false, null))
            } else {
                zipTariffsState()
            }
        }
    }

    private fun recoverOnError(priorityObservable: Observable<SettingsViewState.Priority>): Observable<SettingsViewState.Priority> {
        // The fallback reads the cache when the error happens, so it reflects whatever
        // cachePriority or cachePriorityInfo stored before the failure.
        return priorityObservable.onErrorReturn { e -> latestViewState().copy(error = e) }
    }

    private fun zipTariffsState(): Observable<SettingsViewState.Priority> {
        // zip pairs the first tariff cost with the first description, and so on, and emits only as
        // many pairs as the shorter source provides.
        val priorityInfoObservable = Observable.zip<TariffsApi.TariffsCost, PriorityDescription, Pair<TariffsApi.TariffsCost, String>>(
            tariffsCost, staticDataApi.fetchPremiumDescription()
        ) { tariffsCost, priorityDescription -> Pair(tariffsCost, priorityDescription.description) }
            .map { result ->
                Pair(
                    Utils.formatMoneyDefault(Money2(Currency.getInstance("RUB"), result.first.vasPrice)),
                    result.second
                )
            }
        // The formatted pair is cached before mapping, so latestViewState can later rebuild this
        // detail row without a network call.
        return priorityInfoObservable
            .let { cachePriorityInfo(it) }
            .map { priorityInfo ->
                val data = SettingsViewState.Priority.Data()
                data.add(TitledContentData(PRIORITY_TITLE, priorityInfo.first, priorityInfo.second, R.string.premium_info))
                SettingsViewState.Priority(data, false, null)
            }
    }

    private fun cachePriorityInfo(priorityInfoObservable: Observable<Pair<String, String>>): Observable<Pair<String, String>> {
        return priorityInfoObservable.doOnNext { cache.setPair(it) }
    }

    private fun cachePriority(priorityPackageObservable: Observable<PriorityPackageDto>): Observable<PriorityPackageDto> {
        return priorityPackageObservable.doOnNext { cache.emitPriorityPackage(it) }
    }

    private fun emptyState(): SettingsViewState.Priority {
        return SettingsViewState.Priority(SettingsViewState.Priority.Data())
    }

    /**
     * Wraps a single title row; loadingInProcess is passed both to the row and to the state.
     */
    private fun buildState(
        title: String,
        subtitle: String?,
        loadingInProcess: Boolean,
        error: Throwable?
    ): SettingsViewState.Priority {
        val data = SettingsViewState.Priority.Data()
        data.add(
            DefaultTitleData(
                title,
                subtitle,
                loadingInProcess
            )
        )
        return SettingsViewState.Priority(data, loadingInProcess, error)
    }

    /**
     * Logs "has priority" as yes or no for every package emitted; a null enabled flag is logged as
     * no.
     */
    private fun trackPriority(priorityPackageObservable: Observable<PriorityPackageDto>): Observable<PriorityPackageDto> {
        return priorityPackageObservable.doOnNext { priorityPackage ->
            Analytics.getInstance()
                .trackEvent(AppHolder.getApplication(), "has priority", if (priorityPackage.enabled == true) "yes" else "no")
        }
    }

    companion object {

        const val PRIORITY_TITLE = "Пакет Vexor Приоритет"
    }
}
