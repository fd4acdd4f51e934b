package ru.mw.featurestoggle.feature.onlineCatalogForeign

import featurefactory.BaseEventFactory
import ru.mw.featurestoggle.OnlineCatalogFeatureFlag

/**
 * Supplies the two router variants for OnlineCatalogFeatureFlag.
 */
class OnlineCatalogFeature : BaseEventFactory<ForeignCatalogRouter, OnlineCatalogFeatureFlag>() {

    override fun createProvidersListRouter(): ForeignCatalogRouter {
        return ProvidersListRouter()
    }

    override fun createCatalogRouter(): ForeignCatalogRouter {
        return OnlineCatalogRouter()
    }
}
