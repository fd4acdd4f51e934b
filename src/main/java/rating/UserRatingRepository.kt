package rating

import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.rating.main.api.RatingResponseDto
import ru.mw.common.rating.main.api.UserRatingApi

/**
 * Fetches the rating from UserRatingApi, passing the title from LoginRepository as the user id,
 * and returns the API result unchanged.
 */
class UserRatingRepository(
    private val loginRepository: LoginRepository,
    private val api: UserRatingApi
) : RatingRepository {
    override suspend fun getRating(): RatingResponseDto? {
        val userId = loginRepository.title
        val config = api.rating(userId)
        return config
    }

}
