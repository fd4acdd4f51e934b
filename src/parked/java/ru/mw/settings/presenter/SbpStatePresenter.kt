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
        balanceStorage.requestLoading(false)
    }

    private fun balances(): Observable<BalanceState> {
        return balanceStorage.getBalanceState()
            .filter { state ->
                state.balances.isNotEmpty()
            }
    }

    private fun sbpAvailability(): Observable<SbpAvailabilityDto> {
        return sbpModel.availabilitySbp()
            .subscribeOn(Schedulers.io())
    }

    val viewState: Observable<PresenterStates.Sbp>
        get() = Observable
            .zip(
                balances(),
                sbpAvailability()
            ) { balanceDto,
                sbpAvailabilityDto ->
                val isAvailable = sbpAvailabilityDto.available && balanceDto.balances.any { balance -> balance.currency.currencyCode == "RUB" }

                if (isAvailable) {

                    val items = PresenterStates.Sbp.Data2()

                    items.add(PresetTitleData())

                    PresenterStates.Sbp(
                        data = items
                    )
                } else {
                    PresenterStates.Sbp()
                }
            }
            .onErrorReturn {
                PresenterStates.Sbp(error = it)
            }
}
