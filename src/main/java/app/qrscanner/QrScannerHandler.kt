/*
 * Lets QR features plug into several screens: validating scanned text, changing the providers
 * list, catalog items and other-options list, resolving QR deeplinks, acting on a scanned value,
 * and giving the scanner's hint text.
 */
package app.qrscanner

import android.app.Activity
import android.content.Intent
import app.banner.Provider2
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.main.ContentState
import ru.mw.providerslist.ProviderListItem.BaseProvider

interface QrScannerHandler {

    fun isSupportedRawValue(rawValue: String): Boolean

    fun addProviders(providers: ArrayList<Provider2>)

    fun addScannerOptions(result: ContentState.OtherState.OtherList)

    fun getCatalogItems(
        index: Int,
        catalogItem: BaseProvider
    ): List<BaseProvider>

    fun resolveDeeplink(intent: Intent): LaunchTarget

    fun handleScannedValue(rawValue: String, universalQrScannerActivity: Activity)

    val scannerHint: String
}
