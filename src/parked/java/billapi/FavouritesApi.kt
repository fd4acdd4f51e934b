package billapi

import io.reactivex.b0_2
import ru.mw.favourites.model.FavouritePayment

interface FavouritesApi {

    /**
     * This follows the same per-call forceNetwork convention as ServicesApi and
     * BillsRepository.fetchBillTypes.
     */
    fun fetchFavourites(forceNetwork: Boolean): b0_2<List<FavouritePayment>>
}
