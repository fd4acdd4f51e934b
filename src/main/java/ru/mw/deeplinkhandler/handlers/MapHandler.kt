/*
 * Names MapActivity as the activityClass this ActivityDeepLinkHandler subclass targets for links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.MapActivity

class MapHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = MapActivity::class.java
}
