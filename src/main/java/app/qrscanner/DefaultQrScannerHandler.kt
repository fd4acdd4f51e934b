/*
 * Provides the QR scanner behaviour when the feature is off. No scanned value is accepted and
 * scanning does nothing. The provider list and catalog are left unchanged. A plain QR-payment item
 * is appended to the other-options list, and scanner deeplinks go to the main screen.
 */
package app.qrscanner

import android.app.Activity
import android.content.Intent
import app.banner.Provider2
import app.main.buttons.TypedTextItem
import ru.mw.Main
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.main.ContentState
import ru.mw.main.entity.additional.QrTitle
import ru.mw.providerslist.ProviderListItem.BaseProvider
import ru.mw.utils.Utils

class DefaultQrScannerHandler : QrScannerHandler {
    override fun isSupportedRawValue(rawValue: String): Boolean {
        // Rejects every value, so handleScannedValue is given nothing to act on.
        return false
    }

    override fun addProviders(providers: ArrayList<Provider2>) {
    }

    override fun addScannerOptions(result: ContentState.OtherState.OtherList) {
        // This is the only QR entry point this handler adds; the feature handler adds its entry to
        // the providers list instead.
        val qrPayments = TypedTextItem(TypedTextItem.ItemType.QR_CODE_PAYMENT, QrTitle.title)
        result.add(qrPayments)
    }

    override fun getCatalogItems(index: Int, catalogItem: BaseProvider): List<BaseProvider> {
        return listOf(catalogItem)
    }

    override fun resolveDeeplink(intent: Intent): LaunchTarget {
        // The incoming intent is ignored, so any QR deeplink just opens the main screen.
        return LaunchTarget(Utils.getMainIntent(), Main::class.java)
    }

    override fun handleScannedValue(rawValue: String, universalQrScannerActivity: Activity) {
    }

    override val scannerHint: String
        get() = "Наведите камеру на QR-код или штрихкод, чтобы оплатить квитанцию"
}
