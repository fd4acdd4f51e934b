/*
 * Overrides activityClass with IdConfirmationActivity so this ActivityDeepLinkHandler subclass
 * serves that screen for deep links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identification.idrequest.confirmation.view.IdConfirmationActivity

class IdConfirmationHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = IdConfirmationActivity::class.java
}
