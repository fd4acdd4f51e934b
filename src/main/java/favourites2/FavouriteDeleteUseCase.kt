/*
 * Turns each delete request into a stream of list states. The first state shows the list with the
 * item already removed. Then it reports the delete to analytics and emits the list from the
 * repository. If that fails, it brings back the cached list, with the item, and the error.
 */
package favourites2

import app.favourites.FavouriteListEntity
import app.favourites.ScheduleState
import favourites.FavouritesRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.exchange.usecase.UseCase
import ru.mw.favourites.mvi.analytics.FavouriteAnalytics
import ru.mw.favourites.mvi.view.FavouriteListState

class FavouriteDeleteUseCase(
        private val model: FavouritesRepository, private val analytics: FavouriteAnalytics
) : UseCase<FavouriteListEntity, FavouriteListState.FavouriteList>() {

    /**
     * switchMap drops the pending reload of an earlier delete once a newer delete arrives.
     */
    override fun execute(input: Observable<FavouriteListEntity>): Observable<FavouriteListState.FavouriteList> =
            input.switchMap{ delete -> deleteAndReload(delete) }

    private fun deleteAndReload(delete: FavouriteListEntity): ObservableSource<FavouriteListState.FavouriteList> {
        // A null cache is treated as empty. The copy is kept whole so it can be restored on error.
        val cache = ArrayList(model.getFavouritesCache() ?: emptyList())
        val favourites = ArrayList(cache.filter { e -> e.id != delete.id })

        // startWith puts the filtered list ahead of the repository result. For example, a cache of
        // ids 1, 2, 3 and a delete of 2 first shows 1 and 3.
        return model.getFavouriteById(delete.id)
                .doOnNext{ onTrackDelete(delete, it) }
                .map{ toLoadedState(it) }
                .startWith(FavouriteListState.FavouriteList(FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(favourites) }))
                .onErrorReturn{ e -> toErrorState(cache, e) }
    }

    private fun onTrackDelete(delete: FavouriteListEntity, favourites: List<FavouriteListEntity>) {
        // Sends the deleted id and whether its schedule state is Inactive.
        analytics.trackDeleteFavourite(delete.id, delete.state is ScheduleState.Inactive)
    }

    private fun toLoadedState(favourites: List<FavouriteListEntity>): FavouriteListState.FavouriteList {
        return FavouriteListState.FavouriteList(FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(favourites) })

    }

    private fun toErrorState(other: ArrayList<FavouriteListEntity>, error: Throwable): FavouriteListState.FavouriteList {
        return FavouriteListState.FavouriteList(FavouriteListState.FavouriteList.FavouriteItemList().apply { addAll(other) }, error = error)
    }

}
