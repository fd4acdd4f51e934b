/*
 * Points ActivityDeepLinkHandler at NPSActivity by overriding activityClass for this route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.nps.view.NPSActivity

class NpsHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = NPSActivity::class.java
}
