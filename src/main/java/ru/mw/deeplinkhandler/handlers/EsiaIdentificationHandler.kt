/*
 * Gives ActivityDeepLinkHandler EsiaIdentificationActivity as its activityClass, the single
 * override in this handler class.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.identification.esia.view.EsiaIdentificationActivity

class EsiaIdentificationHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = EsiaIdentificationActivity::class.java
}
