package app.providers2

import com.valrilix.featuretoggle.FeatureFactory

/**
 * Returns the legacy catalog by default and the extended one when given a CatalogFeatureFlag; the
 * flag's contents are never read.
 */
class ProviderCatalogFactory : FeatureFactory<ProviderCatalog, CatalogFeatureFlag>() {
    override fun createDefault(): ProviderCatalog {
        return LegacyProviderCatalog()
    }

    override fun createFeature(flag: CatalogFeatureFlag): ProviderCatalog {
        return ExtendedProviderCatalog()
    }
}
