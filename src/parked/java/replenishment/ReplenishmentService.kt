package replenishment

import io.reactivex.b0_2
import ru.mw.repositories.replenishment.ReplenishmentItem

interface ReplenishmentService {

	/**
	 * Omitting balanceTo passes null; overrides cannot declare another default.
	 */
	fun getReplenishmentItems(balanceTo: String? = null): b0_2<List<ReplenishmentItem>>
}
