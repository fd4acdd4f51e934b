/*
 * Joins the balance and offer streams into the list view state. It shows placeholders until both
 * are ready and surfaces at most one error per emission.
 */
package ru.mw.balances.presenter

import account.state.BalanceState
import account.state.OffersState
import account.Status
import io.reactivex.Observable
import ru.mw.balancesV2.storage.BalancesPresenter as BalanceStorage

class BalancesStateCombiner(val balanceStorage: BalanceStorage) {
	// Set once offers have loaded; until then only placeholders are shown
	private var offers_loaded: Boolean = false
	
	private fun combineState(balances: BalanceState, offers: OffersState): BalancesViewState {
		if (offers.status === Status.OK) {
			offers_loaded = true
		}
		
		val getBalancesError = balances.error
		val offersError = offers.error
		
		// A balances error takes precedence over an offers error, and consumeThrowable runs only
		// on the one chosen.
		val error = when {
			getBalancesError != null && balances.isUnhandledError() -> getBalancesError.consumeThrowable()
			offersError != null && offers.isUnhandledError() -> offersError.consumeThrowable()
			else -> null
		}
		
		val isLoading = balances.status === Status.LOADING || offers.status === Status.LOADING
		
		// Example: two balances while offers are still loading for the first time give
		// placeholders with isLoading true. Once offers reach OK, later offer reloads keep the
		// real list.
		val items = if (balances.balances.isEmpty() || !offers_loaded) BalancesListItems.placeholderItems()
		else BalancesListItems.combineItems(balances.balances, offers.offers)
		
		return BalancesViewState(items, isLoading, error)
	}
	
	fun observeState(): Observable<BalancesViewState> {
		// combineLatest waits for one value from each source, so startWith supplies a loading
		// placeholder state immediately.
		return Observable.combineLatest(balanceStorage.observeBalanceState(), balanceStorage.observeOffers(), {
			balancesM, offersM -> combineState(balancesM, offersM)
		}).startWith(BalancesViewState(BalancesListItems.placeholderItems(), true, null)).distinctUntilChanged()
	}
}
