/*
 * Contract for favourites as lists of FavouriteListEntity, with source-selected loading, an
 * id-based call, text search and a synchronous cache read.
 */
package favourites

import app.favourites.FavouriteListEntity
import io.reactivex.Observable

interface FavouritesRepository {
    fun getFavourites(forceNetwork: Boolean): Observable<List<FavouriteListEntity>>
    fun getFavouriteById(id: String): Observable<List<FavouriteListEntity>>
    fun searchFavourites(query: String?): Observable<List<FavouriteListEntity>>
    fun getFavouritesCache(): List<FavouriteListEntity>?
}
