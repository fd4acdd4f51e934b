/*
 * A marker flag type for IdentificationStrategyFactory that adds nothing to its base.
 */
package app.identification5

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class KzSimpleFeatureFlag : SimpleWalletFeatureFlag()
