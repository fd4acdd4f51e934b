/*
 * Flag type that LimitsWarningFeature keys on; all behavior comes from SimpleWalletFeatureFlag.
 */
package limits.warning

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class LimitsWarningFeatureFlag : SimpleWalletFeatureFlag()
