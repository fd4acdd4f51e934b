package billapi

import app.banner.BalanceMainEntity
import io.reactivex.b0_2

interface BillsRepository {
    /**
     * This is separate from the forceNetwork argument that fetchBillTypes takes on each call.
     */
    fun setForceNetwork(forceNetwork: Boolean)
    fun fetchBillTypes(forceNetwork: Boolean): b0_2<List<BalanceMainEntity>>

}
