/*
 * Supplies WithdrawActivity as the activityClass for ActivityDeepLinkHandler to target here.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.WithdrawActivity

class WithdrawHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = WithdrawActivity::class.java
}
