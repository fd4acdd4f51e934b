/*
 * Flag type paired with ProviderCatalogFactory; its base is constructed with false.
 */
package app.providers2

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class CatalogFeatureFlag : SimpleWalletFeatureFlag(false)
