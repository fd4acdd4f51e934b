/*
 * Retrofit interface for two GET requests, each returning a ReplenishmentItem as an RxJava 1
 * Observable.
 */
package replenishment

import retrofit2.http.GET
import ru.mw.repositories.replenishment.ReplenishmentItem
import rx.Observable

interface ReplenishmentEndpoints {

	/**
	 * Returns rx.Observable, not the io.reactivex.Observable used by ReplenishmentService.
	 */
	@GET("/mobile/replenishment/android/v4/replenishment_default.json")
	fun getReplenishmentDefault(): Observable<ReplenishmentItem>

	/**
	 * The leading slash makes Retrofit keep only the base URL's host and replace its path.
	 */
	@GET("/qcms/qw/payin-pelnelin/replenishment_item.json")
	fun getReplenishmentItem(): Observable<ReplenishmentItem>
}
