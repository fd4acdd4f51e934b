/*
 * Loads a banks count from SbpMe2MePullBanksCountLoader and turns it into a two-row list state: a
 * content row followed by an H20 separator. Each trigger restarts the load, first emitting a
 * placeholder with a trigger header and then one state per result from the loader's flow. Found
 * results become a title row with the count as subtitle, and failures fall back to the trigger
 * header with an error.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Observable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.rx2.asObservable
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.sbp.me2me.withdrawal.BankCheckResult
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksCountLoader
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.presenter.SbpSettingsPresenter.OutgoingPaymentsTrigger
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.sbp.presenter.SbpSettingsPresenter.TitleSubtitleItem
import ru.mw.utils.ui.adapters.Diffable

class PullBanksCountUseCase(
    private val sbpMe2MePullBanksCountLoader: SbpMe2MePullBanksCountLoader
) : UseCase<Unit, SbpSettingsViewState>() {

    @ExperimentalCoroutinesApi
    override fun execute(input: Observable<Unit>): Observable<SbpSettingsViewState> {
        // switchMap drops the earlier load when a new Unit arrives, so only the latest load can
        // emit states.
        return input
            .switchMap { loadBanksCount(it) }
    }

    private fun loadBanksCount(
        it: Unit
    ): Observable<out SbpSettingsViewState> = sbpMe2MePullBanksCountLoader.loadBanksCount()
        .asObservable()
        .map { mapBanksCount(it) }
        .startWith(buildPlaceholder())

    // The count is shown as the subtitle only when at least one bank was found
    private fun mapBanksCount(
        it: BankCheckResult
    ): SbpSettingsViewState.Me2MePullState = when (it) {
        is BankCheckResult.Found -> {
            // For example, banksCount 3 gives the subtitle "3", while a count of 0 or below keeps
            // the title with the default subtitle.
            if (it.banksCount > 0) {
                buildLoadingData(
                    subtitle = it.banksCount.toString()
                )
            } else buildLoadingData()
        }

        is BankCheckResult.Failure -> buildLoadingData(
            viewData = buildHeaderItem(),
            error = Exception(it.errorMessage)
        )
    }

    /**
     * The default viewData is built from the loading and subtitle arguments, so passing viewData
     * replaces the title row entirely. The returned state has isLoading false whatever loading is.
     */
    private fun buildLoadingData(
        loading: Boolean = false,
        subtitle: String = "",
        viewData: Diffable<*> = buildBanksTitle(loading, subtitle),
        error: Throwable? = null
    ): SbpSettingsViewState.Me2MePullState {
        val list = SbpSettingsViewState.Me2MePullState.Me2MePullList()
        list.add(viewData)
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        return SbpSettingsViewState.Me2MePullState(
            data = list,
            isLoading = false,
            error = error
        )
    }

    /**
     * Emitted before the loader's first result, with the trigger header instead of the title row
     * and no error.
     */
    private fun buildPlaceholder(): SbpSettingsViewState.Me2MePullState {
        val list = SbpSettingsViewState.Me2MePullState.Me2MePullList()
        list.add(buildHeaderItem())
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        return SbpSettingsViewState.Me2MePullState(
            data = list,
            isLoading = false,
            error = null
        )
    }

    private fun buildBanksTitle(
        loading: Boolean,
        subtitle: String
    ): TitleSubtitleItem = TitleSubtitleItem(
        title = "Банки для переводов на\u00a0свои счета без\u00a0подтверждения",
        subtitle = subtitle,
        isLoading = loading
    )

    private fun buildHeaderItem(): OutgoingPaymentsTrigger = OutgoingPaymentsTrigger()
}
