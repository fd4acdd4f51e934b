/*
 * Builds the wallet-link section of the settings screen as list states, with no loading or network
 * work. For each Unit input it emits two states synchronously. First comes a placeholder holding a
 * PullBanksListTrigger row, then a LoadingTitleItem header built from the companion texts. Both
 * lists end with an H20 separator and carry no error.
 */
package ru.mw.sbp.presenter.usecase

import io.reactivex.Observable
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.exchange.usecase.UseCase
import ru.mw.sbp.presenter.SbpSettingsPresenter.LoadingTitleItem
import ru.mw.sbp.presenter.SbpSettingsPresenter.PullBanksListTrigger
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.utils.ui.adapters.Diffable

class WalletLinkUseCase() : UseCase<Unit, SbpSettingsViewState>() {

    override fun execute(
        input: Observable<Unit>
    ): Observable<SbpSettingsViewState> = input
        .flatMap { loadLinkHeader(it) }

    /**
     * startWith puts the placeholder before the just item, so subscribers see the placeholder and
     * then the header, in that order, for every input.
     */
    private fun loadLinkHeader(
        it: Unit
    ): Observable<out SbpSettingsViewState> = Observable
        .just(
            buildLinkPlaceholder(
                loading = false
            )
        )
        .startWith(
            buildNoPaymentPlaceholder()
        )

    /**
     * viewData defaults to a header built from loading. The state's isLoading is false regardless,
     * and error stays null unless one is passed.
     */
    private fun buildLinkPlaceholder(
        loading: Boolean = false,
        viewData: Diffable<*> = buildLinkHeader(
            loading = loading
        ),
        error: Throwable? = null
    ): SbpSettingsViewState.SbpC2BSubscriptionsListState {
        val list = SbpSettingsViewState.SbpC2BSubscriptionsListState.C2BSubscriptionsList()
        list.add(viewData)
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        return SbpSettingsViewState.SbpC2BSubscriptionsListState(
            data = list,
            isLoading = false,
            error = error
        )
    }

    private fun buildNoPaymentPlaceholder(): SbpSettingsViewState.SbpC2BSubscriptionsListState {
        val list = SbpSettingsViewState.SbpC2BSubscriptionsListState.C2BSubscriptionsList()
        list.add(buildPlaceholderItem())
        list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        return SbpSettingsViewState.SbpC2BSubscriptionsListState(
            data = list,
            isLoading = false,
            error = null
        )
    }

    /**
     * teldevik runs on both texts every time a header is built.
     */
    private fun buildLinkHeader(
        loading: Boolean
    ): LoadingTitleItem = LoadingTitleItem(
        title = linkTitle.teldevik(),
        subtitle = linkSubtitle.teldevik(),
        isLoading = loading
    )

    /**
     * Row used only in the placeholder state that precedes the header.
     */
    private fun buildPlaceholderItem(): PullBanksListTrigger = PullBanksListTrigger()

    companion object {

        private const val linkTitle = "Привязки кошелька к магазинам"
        private const val linkSubtitle = "Для оплаты без подтверждения"
    }
}
