/*
 * Maps favourites from the favourites API into main-screen entities, one per favourite in the same
 * order, passing the force-network flag straight through.
 */
package app.payments.data

import app.banner.FavouriteMainEntity
import app.di2.Bindable
import app.favourites.resolveState
import billapi.FavouritesApi
import billapi.ServicesApi
import io.reactivex.Observable
import ru.mw.R
import ru.mw.utils.Utils

class FavouritesRepository @Bindable constructor( private val repository: FavouritesApi ) : ServicesApi {

    override fun fetchServices(forceNetwork: Boolean): Observable<List<FavouriteMainEntity>> {
        return repository.fetchFavourites(forceNetwork)
                .map { list ->
                    list.map {
                        // A missing provider logo falls back to a drawable URI built from the
                        // default logo resource id; the entity state comes from resolveState.
                        FavouriteMainEntity(
                                it.id.toLong(),
                                it.title,
                                it.provider.logoUrl ?: Utils.getDrawableUri(R.drawable.default_logo.toString()),
                                resolveState(it),
                                it.provider.id.toLong(),
                                it.providerName)
                    }
                }
    }

}
