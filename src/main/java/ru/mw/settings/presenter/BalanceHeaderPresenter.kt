/*
 * Builds the default-balance header for the settings screen. Each input event switches to the
 * balance storage stream, emits a loading state first, then turns every BalanceState into a
 * balance row with a currency subtitle, followed by a separator. requestLoading(false) runs once
 * each time execute is called, not once per input event.
 */
package ru.mw.settings.presenter

import account.state.BalanceState
import account.state.Status2
import io.reactivex.Observable
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.exchange.usecase.UseCase
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.objects.Balance
import ru.mw.profile.view.holder.SeparatorData as ProfileSeparatorData
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.view.holder.BalanceHolderData

class BalanceHeaderPresenter(
        @Suppress("MemberVisibilityCanBePrivate") val balanceStorage: BalancesPresenter,
        @Suppress("MemberVisibilityCanBePrivate") val analytics: SettingsAnalytics
) : UseCase<Unit, SettingsViewState.DefaultBalance>() {


    private fun createViewState(
        title: String = "Счет по умолчанию",
        subtitle: String? = null,
        balance: Balance? = null,
        isLoading: Boolean = false
    ): SettingsViewState.DefaultBalance {
        // The header always holds exactly two items, the balance row and then the separator,
        // whatever the state.
        val items = SettingsViewState.DefaultBalance.Data()

        items.add(BalanceHolderData(
            title = title,
            subtitle = subtitle,
            balance = balance,
            isLoading = isLoading
        ))

        items.add(ProfileSeparatorData(0, 0, 20, 20))

        return SettingsViewState.DefaultBalance(
            data = items,
            progress = isLoading,
            error = null
        )
    }

    private fun mapBalances(state: BalanceState): SettingsViewState.DefaultBalance {

        // If no balance is flagged default, balance is null and orEmpty gives a code that matches
        // no case, so the else branch is taken.
        val balance = state.balances.firstOrNull { it.default }
        val code = balance?.currency
                ?.let(CurrencyUtils::getCurrencyCode)
                .orEmpty()

        // Only four ISO codes get a subtitle; any other, such as "GBP", falls to the else branch.
        val currency = when (code) {
            "EUR"   -> "В евро"
            "RUB"   -> "В рублях"
            "KZT"   -> "В тенге"
            "USD"   -> "В долларах"
            else    -> ""
        }

        // The loading flag follows the LOADING status, so the row can show a balance and a spinner
        // at the same time.
        return createViewState(
                subtitle = currency,
                balance = balance,
                isLoading = state.statusValue == Status2.LOADING
        )
    }

    private fun loadingViewState(): SettingsViewState.DefaultBalance = createViewState(isLoading = true)

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.DefaultBalance> {
        balanceStorage.requestLoading(false)
        // switchMap drops the previous storage subscription on each new input, and startWith puts
        // the loading row before the first mapped state.
        return input.switchMap {
            balanceStorage.observeBalanceState()
                    .map(this::mapBalances)
                    .startWith(loadingViewState())
        }
    }
}
