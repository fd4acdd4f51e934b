/*
 * Supplies IdRequestListActivity as the activityClass of this ActivityDeepLinkHandler subclass,
 * its only override for routing.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identification.idrequest.list.view.IdRequestListActivity

class IdRequestListHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = IdRequestListActivity::class.java
}
