/*
 * Chooses the deep link transformer: by default, FallbackDeeplinkTransformer replaces every target
 * with the main intent; with the flag, IdentityDeeplinkTransformer returns targets unchanged.
 */
package app.deeplink.transform

import com.valrilix.featuretoggle.FeatureFactory

class DeeplinkTransformerToggle: FeatureFactory<DeeplinkTransformer, DeeplinkTransformerFeatureFlag>() {
    override fun createDefault(): DeeplinkTransformer = FallbackDeeplinkTransformer()
    override fun createFeature(flag: DeeplinkTransformerFeatureFlag): DeeplinkTransformer = IdentityDeeplinkTransformer()
}
