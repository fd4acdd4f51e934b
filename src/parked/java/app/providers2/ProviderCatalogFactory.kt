package app.providers2

import featureflag.BaseEventFactory

/**
 * Each create call builds a new catalog; neither catalog holds state.
 */
class ProviderCatalogFactory : BaseEventFactory<ProviderCatalog, CatalogFeatureFlag>() {
    override fun createLegacyCatalog(): ProviderCatalog {
        return LegacyProviderCatalog()
    }

    override fun createExtendedCatalog(): ProviderCatalog {
        return ExtendedProviderCatalog()
    }
}
