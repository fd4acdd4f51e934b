/*
 * Declares one fetch that emits a FavouriteMainEntity list, given a forceNetwork flag.
 */
package billapi

import app.banner.FavouriteMainEntity
import io.reactivex.Observable

interface ServicesApi {
    fun fetchServices(forceNetwork: Boolean): Observable<List<FavouriteMainEntity>>
}
