/*
 * A flag type with no members of its own; it keys DeeplinkTransformerToggle's choice of
 * transformer.
 */
package app.deeplink.transform

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class DeeplinkTransformerFeatureFlag: SimpleWalletFeatureFlag()
