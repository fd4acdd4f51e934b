/*
 * Wraps an optional analytics sink: every event goes under the SearchConstants title category, and
 * when no sink is given each call does nothing.
 */
package ru.mw.common.searchPlump

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.searchPlump.repository.model.PlumpHit

internal class SearchAnalytics(private val analytics: KNWalletAnalytics? = null) {

    fun trackChoose(item: PlumpHit) {
        analytics?.event(SearchConstants.title, "Choose", "Element", item.toString())
    }

    fun trackLoad(items: List<PlumpHit>) {
        // Only the first maxItems (10) hits are logged, as their toString values joined by the
        // separator; for example, three hits give "a;b;c".
        val allItems = items
                .map{it.toString()}
                .take(SearchConstants.maxItems)
                .joinToString(SearchConstants.separator)
        analytics?.event(SearchConstants.title, "Load", "Element", allItems)
    }

    fun trackDelete() {
        analytics?.event(SearchConstants.title, "Delete", "Element")
    }

    fun trackFill(query: String){
        analytics?.event(SearchConstants.title, "Fill", "Element", query)
    }

    fun trackOpen() {
        analytics?.event(SearchConstants.title, "Open", "Page")
    }
}
