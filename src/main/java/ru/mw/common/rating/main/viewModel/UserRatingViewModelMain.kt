/*
 * Declares the rating screen's actions, effect and view state, and maps each action class to its
 * handler. LoadAction goes to LoadUserRatingUseCase, and SetRatingAction only sends NoEffect.
 * Every received action is also passed to the analytics handler.
 */
package ru.mw.common.rating.main.viewModel

import ru.mw.common.rating.main.RatingHandler
import ru.mw.common.rating.main.api.Rating
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import rating.RatingRepository

class UserRatingViewModelMain(
    private val userRatingRepository: RatingRepository,
    private val analytics: RatingHandler
) : CommonViewModel<UserRatingViewModelMain.Action,
        UserRatingViewModelMain.UserRatingMainViewState,
        UserRatingViewModelMain.Effect>() {

    sealed class Action {
        object LoadAction : Action()
        class SetRatingAction(val rating: Rating) : Action()
    }

    sealed class Effect {
        object NoEffect : Effect()
    }

    /**
     * By default the rating is hidden and there is no image or error. An error state keeps these
     * defaults apart from error.
     */
    data class UserRatingMainViewState(
        val showRating: Boolean = false,
        val rating: Rating = Rating.OK,
        val operationsBlocked: Boolean = false,
        val ratingTitle: String = "",
        val imgUrl: String? = null,
        val error: Throwable? = null
    )

    /**
     * The base class handles the action first, and then analytics receives the same action.
     */
    override fun onActionReceived(action: Action) {
        super.onActionReceived(action)
        analytics.handleAction(action)
    }

    /**
     * The SetRatingAction handler ignores both lambda arguments, so the rating it carries never
     * reaches the state.
     */
    override fun getUseCases() = mapOf(
        Action.LoadAction::class
                to LoadUserRatingUseCase(userRatingRepository),
        Action.SetRatingAction::class
                to SimpleUseCase<Action, UserRatingMainViewState, Effect> { _, _ -> sendDestination(Effect.NoEffect) }
    )

    override fun initialViewState(): UserRatingMainViewState {
        return UserRatingMainViewState()
    }
}
