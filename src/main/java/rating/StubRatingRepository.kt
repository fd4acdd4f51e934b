package rating

import ru.mw.common.rating.main.api.Rating
import ru.mw.common.rating.main.api.RatingResponseDto

/**
 * Returns a fixed OK rating with message "OK" and both boolean flags false, without any lookup.
 */
class StubRatingRepository(
) : RatingRepository {
    override suspend fun getRating(): RatingResponseDto {
        return RatingResponseDto(Rating.OK, "OK", false, false)
    }
}
