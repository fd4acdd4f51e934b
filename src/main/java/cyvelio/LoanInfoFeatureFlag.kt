/*
 * Empty flag type whose presence makes LoanInfoToggle return EnabledFlag.
 */
package cyvelio

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class LoanInfoFeatureFlag : SimpleWalletFeatureFlag()
