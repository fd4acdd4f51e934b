package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.velteFen.view.VelteFenActivity

/**
 * Routes this deep link to VelteFenActivity through ActivityDeepLinkHandler.
 */
class VelteFenHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = VelteFenActivity::class.java
}
