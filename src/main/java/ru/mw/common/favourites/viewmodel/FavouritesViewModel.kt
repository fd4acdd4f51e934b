/*
 * Wires each action class to its use case, starting with a refresh and reloading after every
 * successful delete. The combiner merges each state a use case emits into the previous state, so a
 * use case fills only the fields it changes.
 */
package ru.mw.common.favourites.viewmodel

import kotlin.reflect.KClass
import ru.mw.common.favourites.repository.FavouritesRepository
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class FavouritesViewModel(private val favouritesRepository: FavouritesRepository,
                          private val account: String
) : CommonViewModel<FavouritesAction, FavouritesViewState, FavouritesEffect>() {

    override fun initialViewState(): FavouritesViewState = FavouritesViewState()
    override fun onSetup() {
        // Requests the list as soon as setup runs, so the screen starts by loading.
        send(FavouritesAction.Update)
    }

    override fun getUseCases(): Map<KClass<out FavouritesAction>, UseCase<out FavouritesAction, FavouritesViewState, FavouritesEffect>> = mapOf(
            FavouritesAction.Load::class to SimpleUseCase<FavouritesAction.Load, FavouritesViewState, FavouritesEffect> { _, _ ->
                sendDestination(FavouritesEffect.Dismiss)
            },
            FavouritesAction.Update::class to UpdateFavouritesUseCase(favouritesRepository, account),
            FavouritesAction.Delete::class to DeleteFavouritesUseCase(favouritesRepository, account) {
                // The delete use case calls this only after the removal returns without throwing,
                // so the list is fetched again from the repository.
                send(FavouritesAction.Update)
            }
    )

    // Fields left null in the next state keep their previous values, except that fresh items clear the error
    override fun createViewStateCombiner(): StateReducer<FavouritesViewState> = StateReducer { prev, next ->
        prev.copy(
                items = next.items ?: prev.items,
                isLoading = next.isLoading ?: prev.isLoading,
                error = next.error ?: prev.error.takeIf { next.items == null }
        )
    }

}
