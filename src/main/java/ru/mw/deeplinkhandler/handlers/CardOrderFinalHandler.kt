/*
 * Sets activityClass to CardOrderFinalActivity, the only member this ActivityDeepLinkHandler
 * subclass overrides.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.ordering.result.view.CardOrderFinalActivity

class CardOrderFinalHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = CardOrderFinalActivity::class.java
}
