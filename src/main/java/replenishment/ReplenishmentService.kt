/*
 * Contract for loading a list of replenishment items as an RxJava 2 stream.
 */
package replenishment

import io.reactivex.Observable
import ru.mw.repositories.replenishment.ReplenishmentItem

interface ReplenishmentService {

	/**
	 * balanceTo defaults to null, so callers may omit it.
	 */
	fun getReplenishmentItems(balanceTo: String? = null): Observable<List<ReplenishmentItem>>
}
