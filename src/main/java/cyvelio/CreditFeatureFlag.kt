/*
 * Empty flag type whose presence makes CreditFeatureToggle pick CyveLioDisabledFactory.
 */
package cyvelio

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class CreditFeatureFlag : SimpleWalletFeatureFlag()
