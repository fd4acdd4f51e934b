/*
 * Removes one favourite for the account, then runs the callback. On success the flow emits no
 * state, and an exception from either step becomes one state with loading off and the error set.
 */
package ru.mw.common.favourites.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.favourites.repository.FavouritesRepository
import ru.mw.common.viewmodel.UseCase

class DeleteFavouritesUseCase(
        private val favouritesRepository: FavouritesRepository,
        private val account: String,
        private val onDelete: () -> Unit
) : UseCase<FavouritesAction.Delete, FavouritesViewState, FavouritesEffect>() {
    override fun process(action: FavouritesAction.Delete, destination: (FavouritesEffect) -> Unit): Flow<FavouritesViewState> =
            flow<FavouritesViewState> {
                favouritesRepository.removeFavourite(account, action.id)
                // Reached only when the removal did not throw.
                onDelete()
            }.catch { throwable ->
                emit(FavouritesViewState(isLoading = false, error = throwable))
            }
}
