package app.search

import feature.FeatureFactory
import ru.mw.search.config.flag.SearchConfigFlag

class SearchActionFactory : FeatureFactory<SearchAction, SearchConfigFlag>() {

    /**
     * Only newSearch picks the remote action. remoteSearch only sets its analytics value.
     */
    override fun createFor(flag: SearchConfigFlag): SearchAction = when {
        flag.newSearch -> RemoteSearchAction(flag.remoteSearch)
        else -> createDefault()
    }

    override fun createDefault(): SearchAction = LocalSearchAction()

}
