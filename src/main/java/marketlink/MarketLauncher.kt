/*
 * Opens an app's store page, building a market-scheme link and a web link from provider prefixes
 * plus the app id.
 */
package marketlink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import market.MarketConstProvider

class MarketLauncher(private val marketConstProvider: MarketConstProvider) {
    fun openMarketApp(activity: FragmentActivity, appId: String) {
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(marketConstProvider.getMarketPrefix() + appId)
        )
        val marketLinkIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(marketConstProvider.getWebPrefix() + appId))

        // The market link is tried first, and the web link only if nothing handles it. If neither
        // resolves, nothing happens.
        if (marketIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(marketIntent)
        } else if (marketLinkIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(marketLinkIntent)
        }
    }
}
