/*
 * Points ActivityDeepLinkHandler at WebMasterActivity through the activityClass override for this
 * deep link.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.webmaster.view.WebMasterActivity

class WebMasterHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = WebMasterActivity::class.java
}
