/*
 * Feature factory for ForeignCatalogRouter. The default yields the provider-list router, and any
 * supplied flag yields the online catalog router without reading the flag's contents.
 */
package ru.mw.featurestoggle.feature.onlineCatalogForeign

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.OnlineCatalogFeatureFlag

class OnlineCatalogFeature : FeatureFactory<ForeignCatalogRouter, OnlineCatalogFeatureFlag>() {

    override fun createDefault(): ForeignCatalogRouter {
        return ProvidersListRouter()
    }

    override fun createFeature(flag: OnlineCatalogFeatureFlag): ForeignCatalogRouter {
        return OnlineCatalogRouter()
    }
}
