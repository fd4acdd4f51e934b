/*
 * Points ActivityDeepLinkHandler at IdentificationActivity through the activityClass override for
 * this deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identification.view.IdentificationActivity

class IdentificationHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = IdentificationActivity::class.java
}
