/*
 * Supplies UniversalQrScannerActivity as the activityClass that ActivityDeepLinkHandler targets
 * for this deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.qr.UniversalQrScannerActivity

class UniversalQrScannerHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = UniversalQrScannerActivity::class.java
}
