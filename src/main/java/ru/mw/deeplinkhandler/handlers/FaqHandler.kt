/*
 * Points ActivityDeepLinkHandler at FAQActivity by overriding activityClass for this route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.faq.view.FAQActivity

class FaqHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = FAQActivity::class.java
}
