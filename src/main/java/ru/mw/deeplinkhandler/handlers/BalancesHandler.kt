/*
 * Points the inherited ActivityDeepLinkHandler at BalancesActivity through the activityClass
 * override.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.balances.view.BalancesActivity

class BalancesHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = BalancesActivity::class.java
}
