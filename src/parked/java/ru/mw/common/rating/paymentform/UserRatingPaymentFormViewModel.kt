package ru.mw.common.rating.paymentform

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApi
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase

class UserRatingPaymentFormViewModel(
    private val ratingViewModel: UserRatingViewModelMain, private val textsApi: UserRatingPaymentFormTextsApi,
) :
    CommonViewModel<UserRatingPaymentFormViewModel.ViewAction2, UserRatingPaymentFormViewModel.UserRatingPaymentFormViewState, UserRatingPaymentFormViewModel.ViewEffect>() {

    override fun onSetup() {
        super.onSetup()
        // Every state of the main rating view model is re-sent here as an action, so this form
        // follows each rating reload.
        actionScope.launch {
            ratingViewModel.viewState.collect { state ->
                send(ViewAction2.RatingLoadedAction(state))
            }
        }
    }

    override fun getUseCases(): Map<KClass<out ViewAction2>, UseCase<out ViewAction2, out UserRatingPaymentFormViewState, out ViewEffect>> {
        // Refresh only asks the main rating view model to reload; the resulting state reaches this
        // form through the collector set up in onSetup.
        return mapOf(
            ViewAction2.RefreshAction::class to SimpleUseCase { _, _ ->
                ratingViewModel.send(UserRatingViewModelMain.Action.LoadAction)
            },
            ViewAction2.RatingLoadedAction::class to PaymentFormActionProcessor(textsApi)
        )
    }

    /**
     * The form starts hidden until the first rating state arrives.
     */
    override fun initialViewState(): UserRatingPaymentFormViewState =
         UserRatingPaymentFormViewState(false)

    sealed class ViewAction2 {
        object RefreshAction : ViewAction2()
        class RatingLoadedAction(val ratingViewState: UserRatingViewModelMain.UserRatingMainViewState) : ViewAction2()
    }

    data class UserRatingPaymentFormViewState(val showRating: Boolean = false, val message: String = "")

    sealed class ViewEffect
}
