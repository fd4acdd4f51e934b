/*
 * Contract for rating routing: one method supplies the RatingRepository, and the other turns an
 * incoming Intent into a LaunchTarget.
 */
package fenrarel

import android.content.Intent
import rating.RatingRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.main.api.UserRatingApi
import ru.mw.deeplinkhandler.LaunchTarget

interface RatingRouter {
    fun createRatingPresenter(loginRepository: ClaimTitled, api: UserRatingApi): RatingRepository
    fun createDeepLink(intent: Intent): LaunchTarget
}
