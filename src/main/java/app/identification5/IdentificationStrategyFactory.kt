/*
 * A feature factory that pairs the Kz flag with KztBalanceStrategy and falls back to
 * DefaultIdentificationStrategy.
 */
package app.identification5

import com.valrilix.featuretoggle.FeatureFactory

class IdentificationStrategyFactory : FeatureFactory<IdentificationStrategy, KzSimpleFeatureFlag>() {

    /**
     * The flag argument is never read.
     */
    override fun createFeature(flag: KzSimpleFeatureFlag): IdentificationStrategy {
        return KztBalanceStrategy()
    }

    override fun createDefault(): IdentificationStrategy {
        return DefaultIdentificationStrategy()
    }
}
