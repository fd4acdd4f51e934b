/*
 * Declares a forceNetwork setter and a fetch that emits a list of BalanceMainEntity.
 */
package billapi

import app.banner.BalanceMainEntity
import io.reactivex.Observable

interface BillsRepository {
    fun setForceNetwork(forceNetwork: Boolean)
    fun fetchBillTypes(forceNetwork: Boolean): Observable<List<BalanceMainEntity>>

}
