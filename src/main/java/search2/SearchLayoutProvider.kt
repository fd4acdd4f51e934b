/*
 * Picks the search layout: createFeature returns the plump layout without reading the flag, and
 * createDefault returns the standard one.
 */
package search2

import com.valrilix.featuretoggle.FeatureFactory

class SearchLayoutProvider: FeatureFactory<SearchLayout, SearchLayoutFlag>() {

    override fun createFeature(flag: SearchLayoutFlag): SearchLayout {
        return ActivitySearchPlumpLayout()
    }

    override fun createDefault(): SearchLayout {
        return ActivitySearchLayout()
    }
}
