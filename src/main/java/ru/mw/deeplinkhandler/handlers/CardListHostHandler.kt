/*
 * Supplies CardListHostActivity as the activityClass of this ActivityDeepLinkHandler subclass for
 * deep links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.newlist.view.CardListHostActivity

class CardListHostHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = CardListHostActivity::class.java
}
