/*
 * Serves the default rating path: hands out a StubRatingRepository that ignores both arguments,
 * and sends every deep link to Main using Utils.getMainIntent().
 */
package fenrarel

import android.content.Intent
import rating.RatingRepository
import rating.StubRatingRepository
import ru.mw.Main
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.main.api.UserRatingApi
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

class MainRatingRouter : RatingRouter {
    override fun createRatingPresenter(loginRepository: ClaimTitled, api: UserRatingApi): RatingRepository {
        return StubRatingRepository()
    }

    override fun createDeepLink(intent: Intent): LaunchTarget {
        // The incoming intent is dropped here.
        return LaunchTarget(Utils.getMainIntent(), Main::class.java)
    }
}
