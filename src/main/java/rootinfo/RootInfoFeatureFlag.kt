/*
 * Marker flag with no members of its own; it selects the empty root info source.
 */
package rootinfo

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class RootInfoFeatureFlag : SimpleWalletFeatureFlag()
