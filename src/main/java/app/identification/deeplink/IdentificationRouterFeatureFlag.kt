/*
 * Adds nothing to SimpleWalletFeatureFlag; it only serves as IdentificationRouterFactory's flag
 * type.
 */
package app.identification.deeplink

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class IdentificationRouterFeatureFlag : SimpleWalletFeatureFlag()
