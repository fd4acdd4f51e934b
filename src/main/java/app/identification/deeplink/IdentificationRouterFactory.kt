/*
 * Supplies an IdentificationRouter: createDefault returns the showcase-based router and
 * createFeature returns the ways-based router, without reading the flag's contents.
 */
package app.identification.deeplink

import com.valrilix.featuretoggle.FeatureFactory

class IdentificationRouterFactory :
    FeatureFactory<IdentificationRouter, IdentificationRouterFeatureFlag>() {
    override fun createDefault(): IdentificationRouter {
        return ShowcaseIdentificationRouter()
    }

    override fun createFeature(flag: IdentificationRouterFeatureFlag): IdentificationRouter {
        return WaysIdentificationRouter()
    }
}
