/*
 * Overrides activityClass with TourRemoteActivity so this ActivityDeepLinkHandler subclass targets
 * it for links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.widget.tour.widget.TourRemoteActivity

class TourRemoteHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = TourRemoteActivity::class.java
}
