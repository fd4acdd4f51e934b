/*
 * Deep link handler that opens IdentificationStatusActivity; building the launch is left to the
 * ActivityDeepLinkHandler base class.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identificationshowcase.view.IdentificationStatusActivity

class IdentificationStatusHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = IdentificationStatusActivity::class.java
}
