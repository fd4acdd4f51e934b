/*
 * Overrides activityClass with EsiaIdentificationFinalActivity, so this ActivityDeepLinkHandler
 * subclass targets that screen for deep links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identification.esiafinalscreen.view.EsiaIdentificationFinalActivity

class EsiaIdentificationFinalHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = EsiaIdentificationFinalActivity::class.java
}
