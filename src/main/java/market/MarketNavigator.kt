package market

import androidx.fragment.app.FragmentActivity
import marketlink.MarketLauncher

/** Opens an app's page in the store (Google Play), falling back to the web page. */
class MarketNavigator(private val constProvider: MarketConstProvider = MarketConstProviderImpl()) {
    fun openAppPage(activity: FragmentActivity, appId: String) {
        MarketLauncher(constProvider).openMarketApp(activity, appId)
    }
}
