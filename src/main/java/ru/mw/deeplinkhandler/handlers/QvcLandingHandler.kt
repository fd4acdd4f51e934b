/*
 * Gives ActivityDeepLinkHandler QVCLandingActivity as the activityClass for this deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.landing.view.QVCLandingActivity

class QvcLandingHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = QVCLandingActivity::class.java
}
