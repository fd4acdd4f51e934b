/*
 * Supplies ProfileActivity as the activityClass that ActivityDeepLinkHandler works with for this
 * link.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.profilemvi.view.ProfileActivity

class ProfileHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = ProfileActivity::class.java
}
