/*
 * Flag type that ties SearchLayoutProvider to a simple wallet feature flag.
 */
package search2

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class SearchLayoutFlag : SimpleWalletFeatureFlag()
