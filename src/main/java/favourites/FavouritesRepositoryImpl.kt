/*
 * Converts favourite payments from an offline or network store into FavouriteListEntity lists
 * through RxJavaInterop and keeps the last emitted list in memory. Search works only on that
 * cache, so it finds nothing until a load has emitted.
 */
package favourites

import app.favourites.FavouriteListEntity
import app.favourites.toListEntity
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.favourites.model.FavouritePayment
import ru.mw.repositories.favourites.FavouritesRepository as FavouritesDataStore

class FavouritesRepositoryImpl(
    private val offlineDataStore: FavouritesDataStore,
    private val networkDataStore: FavouritesDataStore
) : FavouritesRepository {

    /**
     * Null until the first load emits; each emission replaces it whole rather than merging.
     */
    var cachedFavourites: List<FavouriteListEntity>? = null

    override fun getFavouritesCache(): List<FavouriteListEntity>? = cachedFavourites

    override fun getFavourites(forceNetwork: Boolean): Observable<List<FavouriteListEntity>> {
        val source = if (forceNetwork) {
            networkDataStore.getFavourites()
        } else {
            offlineDataStore.getFavourites()
        }

        return RxJavaInterop.toV2Observable(source)
            .map { payments -> mapPayments(payments) }
            .doOnNext { list -> cacheFavourites(list) }
    }

    // Deletes the favourite on the network, then reloads the cached list.
    override fun getFavouriteById(id: String): Observable<List<FavouriteListEntity>> {
        // Each delete result becomes Unit, so only its arrival matters. The reload then reads the
        // offline store rather than the network, and its emissions refresh the cache too.
        return RxJavaInterop.toV2Observable(
            networkDataStore.deleteFavourite(id)
                .map { }
        )
            .subscribeOn(Schedulers.io())
            .flatMap { reloadFavourites() }
    }

    override fun searchFavourites(query: String?): Observable<List<FavouriteListEntity>> {
        val baseList = Observable.fromArray<List<FavouriteListEntity>>(
            cachedFavourites ?: emptyList()
        )

        // A null or empty query returns the whole cached list unfiltered.
        if (query.isNullOrEmpty()) {
            return baseList
        }

        return baseList.map { list -> filterByQuery(query, list) }
    }

    private fun mapPayments(payments: List<FavouritePayment>): List<FavouriteListEntity> {
        return payments.map { payment -> payment.toListEntity() }
    }

    private fun cacheFavourites(list: List<FavouriteListEntity>) {
        // Copies into a new list so that the cache does not share the emitted list instance.
        cachedFavourites = ArrayList(list)
    }

    private fun reloadFavourites(): Observable<List<FavouriteListEntity>> {
        return getFavourites(forceNetwork = false)
    }

    private fun filterByQuery(
        query: String,
        list: List<FavouriteListEntity>
    ): List<FavouriteListEntity> {
        // Keeps an item when any of four fields contains the query, ignoring case. For example,
        // query "mob" keeps an item titled "Mobile". The nullable long name counts only when it is
        // present and matches.
        return list.filter { item ->
            item.title.contains(query, ignoreCase = true) ||
                item.provider.longName?.contains(query, ignoreCase = true) == true ||
                item.provider.shortName.contains(query, ignoreCase = true) ||
                item.sum.amount.toString().contains(query, ignoreCase = true)
        }
    }
}
