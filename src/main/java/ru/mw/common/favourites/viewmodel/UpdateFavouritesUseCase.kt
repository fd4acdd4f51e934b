/*
 * Loads the account's favourites, first emitting a loading state and then the fetched list with
 * loading off. If the fetch throws, one state with loading off and the error is emitted instead.
 * Its items are null, so the combiner keeps the earlier list.
 */
package ru.mw.common.favourites.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.favourites.repository.FavouritesRepository
import ru.mw.common.viewmodel.UseCase

class UpdateFavouritesUseCase(
        private val favouritesRepository: FavouritesRepository,
        private val account: String
) : UseCase<FavouritesAction.Update, FavouritesViewState, FavouritesEffect>() {
    override fun process(action: FavouritesAction.Update, destination: (FavouritesEffect) -> Unit): Flow<FavouritesViewState> =
            flow<FavouritesViewState> {
                // Emitted before the repository call, so the loading flag is on while the call
                // runs.
                emit(FavouritesViewState(isLoading = true))
                emit(FavouritesViewState(items = favouritesRepository.getFavourites(account), isLoading = false))
            }.catch { throwable ->
                emit(FavouritesViewState(isLoading = false, error = throwable))
            }
}
