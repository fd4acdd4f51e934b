/*
 * Supplies SbpDefaultBankActivity as activityClass, the only override this ActivityDeepLinkHandler
 * subclass makes for routing.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.sbp.defaultBank.view.SbpDefaultBankActivity

class SbpDefaultBankHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = SbpDefaultBankActivity::class.java
}
