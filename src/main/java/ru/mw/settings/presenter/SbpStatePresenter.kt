/*
 * Decides whether the SBP block appears in settings. It pairs balance states that have at least
 * one balance with SBP availability results fetched on the io scheduler. A block is shown only
 * when SBP is available and a RUB balance exists. Any error becomes a state that carries that
 * error.
 */
package ru.mw.settings.presenter

import account.state.BalanceState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.settings.view.holder.PresetTitleData
import app.sbp2.SbpSettingsRepository

class SbpStatePresenter(
    private val balanceStorage: BalancesPresenter,
    private val sbpModel: SbpSettingsRepository
) {

    init {
        // This runs at construction time, before any subscription to viewState.
        balanceStorage.requestLoading(false)
    }

    private fun balances(): Observable<BalanceState> {
        return balanceStorage.observeBalanceState()
            .filter { state ->
                state.balances.isNotEmpty()
            }
    }

    private fun sbpAvailability(): Observable<SbpAvailabilityDto> {
        return sbpModel.getAvailability()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each access to this getter builds a new chain. zip pairs the nth balance state with the nth
     * availability result, so it emits no more items than the shorter source.
     */
    val viewState: Observable<SettingsViewState.Sbp>
        get() = Observable
            .zip(
                balances(),
                sbpAvailability()
            ) { balanceDto,
                sbpAvailabilityDto ->
                val isAvailable = sbpAvailabilityDto.available && balanceDto.balances.any { balance -> balance.currency.currencyCode == "RUB" }

                if (isAvailable) {

                    val items = SettingsViewState.Sbp.Data()

                    items.add(PresetTitleData())

                    SettingsViewState.Sbp(
                        data = items
                    )
                } else {
                    // If either condition fails, a default Sbp state with no items is emitted.
                    SettingsViewState.Sbp()
                }
            }
            .onErrorReturn {
                SettingsViewState.Sbp(error = it)
            }
}
