/*
 * Web view landing screen that logs each link click, then opens app-scheme links elsewhere, and
 * other links only when the opening intent's data sets openInnerLinkInBrowser to "true".
 */
package ru.mw.credit.claim.landing

import android.content.Intent
import android.net.Uri
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.widget.webview.LandingWebViewActivity

class ClaimLandingActivity : LandingWebViewActivity() {

    companion object {
        const val CREDIT_URL = "https://promo.wallet.example/credit_mob"
    }

    override fun handleUrl(url: String?): Boolean {
        trackLinkClick(Uri.parse(url).getQueryParameter("click"))
        if (!url!!.contains("qiwi://")) {
            if (intent.data == null) {
                return false
            }
            if ("true" != intent.data?.getQueryParameter("openInnerLinkInBrowser")) {
                return false
            }
        }
        // Opens the URL as a generic VIEW intent that carries this screen's extras, then finishes
        // so this screen leaves the back stack.
        val activityIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        activityIntent.copyExtras(intent)
        startActivity(activityIntent)
        finish()
        return true
    }
}
