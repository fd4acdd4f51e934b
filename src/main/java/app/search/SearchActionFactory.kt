/*
 * Maps the search config flag to an action: remote search when newSearch is set, passing on
 * remoteSearch, and otherwise the local default.
 */
package app.search

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.search.config.flag.SearchConfigFlag

class SearchActionFactory : FeatureFactory<SearchAction, SearchConfigFlag>() {

    override fun createFeature(flag: SearchConfigFlag): SearchAction = when {
        flag.newSearch -> RemoteSearchAction(flag.remoteSearch)
        else -> createDefault()
    }

    override fun createDefault(): SearchAction = LocalSearchAction()

}
