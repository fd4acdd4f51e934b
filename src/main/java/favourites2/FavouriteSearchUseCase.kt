/*
 * Maps each search string to the repository's matching favourites. switchMap drops results from an
 * older query once a new string arrives. An empty result turns into a single not-found row.
 */
package favourites2

import app.favourites.FavouriteListEntity
import app.favourites.FavouriteNotFoundItem
import favourites.FavouritesRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.exchange.usecase.UseCase
import ru.mw.favourites.mvi.view.FavouriteListState

class FavouriteSearchUseCase(private val model: FavouritesRepository) : UseCase<String, FavouriteListState.FavouriteList>() {

    override fun execute(input: Observable<String>): Observable<FavouriteListState.FavouriteList> =
            input.switchMap{ searchValue -> search(searchValue) }

    private fun search(searchValue: String): ObservableSource<FavouriteListState.FavouriteList> =
            model.searchFavourites(searchValue)
                    .map{ toSearchState(it) }

    private fun toSearchState(list: List<FavouriteListEntity>): FavouriteListState.FavouriteList {
        val previewFavourites = FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(list) }
        // An empty match list gets one FavouriteNotFoundItem so the view shows a not-found row.
        if (previewFavourites.isEmpty()) {
            previewFavourites.add(FavouriteNotFoundItem())
        }
        // emptyFavourites is always false here, even when nothing matched.
        return FavouriteListState.FavouriteList(previewFavourites, emptyFavourites = false)
    }
}
