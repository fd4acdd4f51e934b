package sbpme2me

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.sbp.metomepull.outgoing.view.SbpMe2MeOutgoingActivity

/** qiwi://sbp-me2me-outgoing (deeplink3.UrlDeepLinks): send to one's own account in another bank by SBP. */
class SbpMe2meOutgoingDeepLink : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = SbpMe2MeOutgoingActivity::class.java
}
