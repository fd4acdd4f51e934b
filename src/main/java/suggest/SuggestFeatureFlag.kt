/*
 * A feature flag that SuggestPolicyToggle takes to pick the extended policy; it passes false to
 * its base.
 */
package suggest

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class SuggestFeatureFlag : SimpleWalletFeatureFlag(false)
