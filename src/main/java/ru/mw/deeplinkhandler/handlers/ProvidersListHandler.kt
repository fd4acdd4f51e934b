/*
 * Names ProvidersListActivity as the activityClass of this ActivityDeepLinkHandler subclass for
 * deep link routing.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.ProvidersListActivity

class ProvidersListHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = ProvidersListActivity::class.java
}
