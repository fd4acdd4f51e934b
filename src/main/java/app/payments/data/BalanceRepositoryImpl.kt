/*
 * Exposes balance loading from a shared balances presenter as an Rx stream of banner entities with
 * the default balance flagged; fetchBillTypes triggers a load and then listens for the settled
 * states that follow.
 */
package app.payments.data

import app.banner.BalanceMainEntity
import account.state.Status2
import billapi.BillsRepository
import io.reactivex.Observable
import ru.mw.balancesV2.storage.BalancesPresenter

class BalanceRepositoryImpl(private val balanceStorage: BalancesPresenter): BillsRepository {
    override fun fetchBillTypes(forceNetwork: Boolean): Observable<List<BalanceMainEntity>> {
        return loadBalances(forceNetwork).map { it.checkDefaultBalance() }
    }

    override fun setForceNetwork(forceNetwork: Boolean) {
        balanceStorage.requestLoading(forceNetwork)
    }

    private fun loadBalances(forceNetwork: Boolean): Observable<List<BalanceMainEntity>> {
        balanceStorage.requestLoading(forceNetwork)
        // Loading states are dropped, so subscribers see only finished results; an unhandled error
        // becomes a stream error, falling back to UnknownError when no throwable is present.
        return balanceStorage.observeBalanceState()
                .filter { it.statusValue != Status2.LOADING }
                .flatMap {
                    if (it.isUnhandledError()) {
                        Observable.error<List<BalanceMainEntity>>(it.error?.consumeThrowable() ?: UnknownError())
                    } else Observable.just(it.balancesValue.toBalances())
                }
    }

}
