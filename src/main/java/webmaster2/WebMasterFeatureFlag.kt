/*
 * Flag type handed to WebMasterUseCaseFactoryProvider; it adds nothing to SimpleWalletFeatureFlag.
 */
package webmaster2

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class WebMasterFeatureFlag : SimpleWalletFeatureFlag()
