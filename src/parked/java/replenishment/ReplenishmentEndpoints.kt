package replenishment

import ca.f_2
import ru.mw.repositories.replenishment.ReplenishmentItem
import rx.Observable

interface ReplenishmentEndpoints {

	/**
	 * Returns rx.Observable, not the b0_2 type used by ReplenishmentService.
	 */
	@f_2("/mobile/replenishment/android/v4/replenishment_default.json")
	fun getReplenishmentDefault(): Observable<ReplenishmentItem>

	@f_2("/qcms/qw/payin-pelnelin/replenishment_item.json")
	fun getReplenishmentItem(): Observable<ReplenishmentItem>
}
