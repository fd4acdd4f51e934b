/*
 * Serves the detailed variant of user rating: builds a UserRatingRepository from the given
 * ClaimTitled and UserRatingApi, and sends deep links to RatingDetailActivity, carrying the
 * incoming intent.
 */
package fenrarel

import android.content.Intent
import rating.RatingRepository
import rating.UserRatingRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.main.api.UserRatingApi
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.user.rating.detail.view.RatingDetailActivity

class DetailRatingRouter : RatingRouter {
    override fun createRatingPresenter(loginRepository: ClaimTitled, api: UserRatingApi): RatingRepository {
        return UserRatingRepository(loginRepository, api)
    }

    override fun createDeepLink(intent: Intent): LaunchTarget {
        return LaunchTarget(intent, RatingDetailActivity::class.java)
    }
}
