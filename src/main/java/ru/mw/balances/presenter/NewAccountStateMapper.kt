/*
 * Turns the storage's account-opening state into a partial view state that carries only loading
 * and error. Data stays null so the presenter keeps the existing list.
 */
package ru.mw.balances.presenter

import account.state.OpenAccountState
import account.Status
import ru.mw.balancesV2.storage.BalancesPresenter as BalanceStorage

class NewAccountStateMapper(private val balanceStorage: BalanceStorage) {
    fun observeNewAccountState() =
            balanceStorage.observeState().map { mapNewAccountState(it) }
    
    private fun mapNewAccountState(state: OpenAccountState): BalancesViewState = BalancesViewState(
            data = null,
            isLoading = state.status === Status.LOADING,
            error = state.error
    )
}
