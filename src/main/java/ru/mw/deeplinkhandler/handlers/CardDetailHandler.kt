/*
 * Names CardDetailActivity as the activityClass that ActivityDeepLinkHandler works with here.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.detail.view.CardDetailActivity

class CardDetailHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = CardDetailActivity::class.java
}
