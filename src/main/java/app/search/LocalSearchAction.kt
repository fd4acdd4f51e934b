/*
 * Non-remote search action: it logs the query with a null placement, then asks the calling
 * activity to show its search.
 */
package app.search

import app.analytics6.MainScreenAnalytics
import ru.mw.MainSearchActivity

class LocalSearchAction : SearchAction {

    override val isRemoteSearch: Boolean = false

    override fun perform(activity: MainSearchActivity, aggregator: MainScreenAnalytics) {
        aggregator.trackSearchQuery(null)
        activity.showSearch()
    }

}
