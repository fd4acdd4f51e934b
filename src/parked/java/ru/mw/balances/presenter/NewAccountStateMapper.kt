package ru.mw.balances.presenter

import account.state.OpenAccountState
import accountstate.Status
import ru.mw.balancesV2.storage.BalancesPresenter as BalanceStorage

class NewAccountStateMapper(private val balanceStorage: BalanceStorage) {
    fun observeNewAccountState() =
            balanceStorage.newAccountState().map { mapNewAccountState(it) }
    
    /**
     * Data stays null so the current list is kept. Only the loading and error of the
     * account-opening request are applied.
     */
    private fun mapNewAccountState(state: OpenAccountState): BalancesViewState = BalancesViewState(
            data = null,
            isLoading = state.statusValue === Status.LOADING,
            error = state.error
    )
}
