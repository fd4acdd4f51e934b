package sbpme2me

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.sbp.metomepull.replenish.view.SbpMe2MeReplenishActivity

/** qiwi://sbp-me2me-replenishment (deeplink3.UrlDeepLinks): top up from one's own account in another bank by SBP. */
class SbpMe2meReplenishmentDeepLink : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = SbpMe2MeReplenishActivity::class.java
}
