/*
 * Empty flag type that ClaimApiToggle uses to select its enabled result.
 */
package cyvelio

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class ClaimApiFeatureFlag : SimpleWalletFeatureFlag()
