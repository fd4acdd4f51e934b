/*
 * Answers every rating call, whatever the personId, after a one-second suspension, with a fixed
 * warning rating that requires attention and blocks operations.
 */
package ru.mw.common.rating.main.apifake

import kotlinx.coroutines.delay
import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.main.api.RatingResponseDto
import ru.mw.common.rating.main.api.UserRatingApi

class UserRatingApiFake : UserRatingApi {
    override suspend fun rating(personId: String): RatingResponseDto {
        delay(1000)
        return RatingResponseDto(
            ratingName = "Warning",
            attentionRequired = true,
            operationsBlocked = true,
            rating = Rating.WARNING
        )
    }
}
