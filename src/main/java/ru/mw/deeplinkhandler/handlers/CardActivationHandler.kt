/*
 * Overrides activityClass so ActivityDeepLinkHandler targets CardActivationActivity for this deep
 * link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.activation.view.CardActivationActivity

class CardActivationHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = CardActivationActivity::class.java
}
