/*
 * Declares HelpActivity as activityClass, marked protected where other handlers leave visibility
 * unstated.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.HelpActivity

class HelpHandler : ActivityDeepLinkHandler() {
    protected override val activityClass: Class<*> = HelpActivity::class.java
}
