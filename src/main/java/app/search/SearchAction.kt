/*
 * Contract for search actions: run against the activity and analytics, and report remoteness.
 */
package app.search

import app.analytics6.MainScreenAnalytics
import ru.mw.MainSearchActivity

interface SearchAction {

    fun perform(activity: MainSearchActivity, aggregator: MainScreenAnalytics)

    val isRemoteSearch: Boolean
}
