/*
 * Flag type that keys ModelProviderFactory and adds nothing to SimpleWalletFeatureFlag.
 */
package model.provider

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class ModelProviderFeatureFlag : SimpleWalletFeatureFlag()
