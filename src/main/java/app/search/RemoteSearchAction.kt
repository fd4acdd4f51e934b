/*
 * Logs the query with a placement derived from the remote flag, then starts SearchActivity. The
 * factory passes the flag in from the search config.
 */
package app.search

import app.analytics6.MainScreenAnalytics
import ru.mw.MainSearchActivity
import ru.mw.search.view.SearchActivity
import search.analytics.SearchAnalytics

class RemoteSearchAction(
    override val isRemoteSearch: Boolean
) : SearchAction {

    override fun perform(activity: MainSearchActivity, aggregator: MainScreenAnalytics) {
        aggregator.trackSearchQuery(SearchAnalytics.placementFor(isRemoteSearch))
        SearchActivity.launch(activity)
    }

}
