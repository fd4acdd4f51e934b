/*
 * Supplies FeedActivity as the activityClass for the inherited ActivityDeepLinkHandler logic.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.feed.view.FeedActivity

class FeedHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = FeedActivity::class.java
}
