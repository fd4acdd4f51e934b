package search2

import feature.BaseEventFactory

/**
 * Supplies both SearchLayout variants to BaseEventFactory, typed by SearchLayoutFlag.
 */
class SearchLayoutProvider: BaseEventFactory<SearchLayout, SearchLayoutFlag>() {

    override fun createPlumpLayout(): SearchLayout {
        return ActivitySearchPlumpLayout()
    }

    override fun createDefaultLayout(): SearchLayout {
        return ActivitySearchLayout()
    }
}
