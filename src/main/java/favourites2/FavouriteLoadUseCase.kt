/*
 * Loads favourites as a stream of list states. A forced refresh first emits a state with no items
 * and the second flag set true. When there is no cache yet, five placeholder rows come next. Then
 * comes the loaded list, or an item-less state holding the error.
 */
package favourites2

import app.favourites.FavouriteListPlaceholderItem
import favourites.FavouritesRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.Collections
import java.util.concurrent.TimeUnit
import ru.mw.exchange.usecase.UseCase
import ru.mw.favourites.mvi.view.FavouriteListState

class FavouriteLoadUseCase(private val model: FavouritesRepository) : UseCase<Boolean, FavouriteListState.FavouriteList>() {

    override fun execute(input: Observable<Boolean>): Observable<FavouriteListState.FavouriteList> =
            input.switchMap{ pending -> loadFavourites(pending)}

    private fun loadFavourites(forceUpdate: Boolean): ObservableSource<FavouriteListState.FavouriteList> {
        val request = model.getFavourites(forceUpdate)
                .map {
                    FavouriteListState.FavouriteList(FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(it) })
                }
                .onErrorReturn{ e -> FavouriteListState.FavouriteList(null, error = e, emptyFavourites = false) }

        var result: Observable<FavouriteListState.FavouriteList>
        // The cache is checked when switchMap starts this load, not when the request emits.
        if (model.getFavouritesCache() == null) {
            // The debounce covers the placeholder too. If the request emits within 10 ms, the
            // placeholders are dropped and only the loaded list passes.
            result = request.startWith(FavouriteListState.FavouriteList(buildList()))
                    .debounce(10, TimeUnit.MILLISECONDS)
        } else {
            result = request
        }

        if (forceUpdate) {
            // Added after the debounce, so it is emitted at once and comes before the
            // placeholders. emptyFavourites is true when the cache is null or empty.
            result = result.startWith(FavouriteListState.FavouriteList(null, true, emptyFavourites = model.getFavouritesCache().isNullOrEmpty()))
        }

        return result
    }

    /**
     * Five copies of one placeholder instance stand in for rows while the first load runs.
     */
    private fun buildList() = Collections.nCopies(5, FavouriteListPlaceholderItem()).let {
        FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(it) }
    }

}
