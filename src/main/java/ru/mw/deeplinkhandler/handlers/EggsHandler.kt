/*
 * Supplies ActivityDeepLinkHandler with EggsActivity as the activity to open; all other handling
 * is inherited.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.EggsActivity

/** qiwi://transfer/eggs.action (EggsActivity.eggsUri) opens EggsActivity. */
class EggsHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = EggsActivity::class.java
}
