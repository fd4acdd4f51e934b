package userrating

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.user.rating.detail.view.RatingDetailActivity

/**
 * qiwi://user-rating (deeplink3.UrlDeepLinks): opens the user's rating. The claim form has its own
 * link, qiwi://user-rating-claim (app.deeplink2.UserFenraRelHandler).
 */
class UserRatingDeepLink : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = RatingDetailActivity::class.java
}
