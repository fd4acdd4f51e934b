/*
 * Provides the QR scanner behaviour when the feature is on. A scanned value is accepted only for
 * two fixed hosts and a short single-segment path. An accepted value is rewritten into the app's
 * sbp-c2b link and opened, and the scanner activity is closed. A QR entry is also added to the
 * providers list and after catalog index 1, and QR deeplinks go to the redirecting screen.
 */
package app.qrscanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.banner.Provider2
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.main.ContentState
import ru.mw.main.entity.additional.QrEntity
import ru.mw.providerslist.ProviderListItem.BaseProvider
import ru.mw.providerslist.ProviderListItem.Category
import ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenActivity

class SbpC2BQrScannerHandler : QrScannerHandler {
    override fun isSupportedRawValue(rawValue: String): Boolean {
        return with(Uri.parse(rawValue)) {
            host in setOf("qr.nspk.ru", "sub.nspk.ru") &&
                path?.contains("^/[a-zA-Z0-9]{0,32}$".toRegex()) == true
        }
    }

    override fun addProviders(providers: ArrayList<Provider2>) {
        // With four or more items (lastIndex of at least 3) the QR entry takes index 3 and later
        // items shift down. Shorter lists get it at the end; with three items that is also index
        // 3.
        if (providers.lastIndex >= 3) {
            providers.add(3, QrEntity())
        } else {
            providers.add(QrEntity())
        }
    }

    override fun addScannerOptions(result: ContentState.OtherState.OtherList) {
        // do nothing because qr payments will be displayed in the list of providers.
    }

    override fun getCatalogItems(
        index: Int,
        catalogItem: BaseProvider
    ): List<BaseProvider> {
        // Only the catalog item at index 1 gets a QR-payments category right after it. The
        // category reuses that item's priorityPosition, has a fixed negative id and opens the QR
        // payment link.
        if (index == 1) {
            val priority = catalogItem.priorityPosition
            return listOf(
                catalogItem,
                Category(
                    -20222L,
                    "Платежи по QR-коду",
                    "android.resource://ru.mw/drawable/qr_icon",
                    priority,
                    null,
                    "qiwi://qr/payment"
                )
            )
        }
        return listOf(catalogItem)
    }

    override fun resolveDeeplink(intent: Intent): LaunchTarget {
        // The intent is passed on unchanged; the redirecting screen receives it as it is.
        return LaunchTarget(intent, SbpC2BRedirectingScreenActivity::class.java)
    }

    override fun handleScannedValue(rawValue: String, universalQrScannerActivity: Activity) {
        val uri = Uri.parse(rawValue)
            .buildUpon()
            .scheme("qiwi")
            .authority("sbp-c2b")
            .appendQueryParameter("from", "inner")
            .build()

        universalQrScannerActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        // Finishing after starting the activity removes the scanner from the back stack, so going
        // back does not reopen it.
        universalQrScannerActivity.finish()
    }

    override val scannerHint: String
        get() = "Наведите камеру на QR-код или штрихкод, чтобы оплатить"
}
