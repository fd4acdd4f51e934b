/*
 * Declares one fetch that emits the FavouritePayment list, given a forceNetwork flag.
 */
package billapi

import io.reactivex.Observable
import ru.mw.favourites.model.FavouritePayment

interface FavouritesApi {

    fun fetchFavourites(forceNetwork: Boolean): Observable<List<FavouritePayment>>
}
