package rating

import ru.mw.common.rating.main.api.RatingResponseDto

/**
 * Suspending source of the user rating, which may return null.
 */
interface RatingRepository {

    suspend fun getRating(): RatingResponseDto?
}
