/*
 * Turns a LoadAction into view state by fetching the rating DTO from the repository and copying
 * its fields into a UserRatingMainViewState with an image URL built from the rating. The result is
 * a flow of at most one state. The destination callback is never called, so loading sends no
 * effect.
 */
package ru.mw.common.rating.main.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.main.api.RatingResponseDto
import ru.mw.common.viewmodel.UseCase
import rating.RatingRepository

class LoadUserRatingUseCase(
    private val userRatingRepository: RatingRepository
) : UseCase<UserRatingViewModelMain.Action.LoadAction,
        UserRatingViewModelMain.UserRatingMainViewState,
        UserRatingViewModelMain.Effect>() {

    override fun process(
        action: UserRatingViewModelMain.Action.LoadAction,
        destination: (UserRatingViewModelMain.Effect) -> Unit
    ): Flow<UserRatingViewModelMain.UserRatingMainViewState> {
        // A failure in getRating is handled by catch below, which emits a state with error set.
        return flow<UserRatingViewModelMain.UserRatingMainViewState> {
            // A null DTO ends the flow without emitting anything, and no error state is produced
            // either.
            val dto: RatingResponseDto = userRatingRepository.getRating() ?: return@flow

            // Arguments are positional: attentionRequired fills showRating and ratingName fills
            // ratingTitle.
            val state = UserRatingViewModelMain.UserRatingMainViewState(
                dto.attentionRequired,
                dto.rating,
                dto.operationsBlocked,
                dto.ratingName,
                buildImageUrl(dto.rating)
            )

            emit(state)

        }.catch { error ->
            // Loading errors are reported through the error field of the state.
            emit(UserRatingViewModelMain.UserRatingMainViewState(error = error))
        }
    }

    /**
     * Uses the enum constant's name, so Rating.WARNING gives a path ending in WARNING.png.
     */
    private fun buildImageUrl(rating: Rating): String =
        "https://static.wallet.example/mobile/rating/image/${rating.name}.png"
}
