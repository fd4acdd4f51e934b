package ru.mw.common.rating.paymentform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel.UserRatingPaymentFormViewState
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel.ViewAction2.RatingLoadedAction
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel.ViewEffect
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApi
import ru.mw.common.viewmodel.UseCase

class PaymentFormActionProcessor(
    private val textsApi: UserRatingPaymentFormTextsApi,
    ) : UseCase<RatingLoadedAction, UserRatingPaymentFormViewState, ViewEffect>() {

    override fun process(action: RatingLoadedAction, destination: (ViewEffect) -> Unit): Flow<UserRatingPaymentFormViewState> {
        return flow {
            val ratingViewState = action.ratingViewState
            // The form shows only when the rating is visible and BAD; any other state hides it
            // without fetching texts.
            if (!ratingViewState.showRating || ratingViewState.rating != Rating.BAD) {
                emit(UserRatingPaymentFormViewState(false))
            } else {
                // If texts() throws, the catch below ends the flow without emitting, so this
                // action produces no state at all.
                val texts = textsApi.texts()
                val text = if (ratingViewState.operationsBlocked) {
                    texts.blockingText
                } else {
                    texts.warningText
                }
                emit(UserRatingPaymentFormViewState(showRating = true, message = text))
            }
        }.catch {
            // Errors are swallowed; no state is emitted for them.
        }
    }
}
