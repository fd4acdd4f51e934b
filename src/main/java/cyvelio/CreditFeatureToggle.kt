/*
 * Chooses the CreditFeatureFactory: CyveLioEnabledFactory by default, or CyveLioDisabledFactory
 * when createFeature gets a CreditFeatureFlag, whose contents are not read.
 */
package cyvelio

import com.valrilix.featuretoggle.FeatureFactory

class CreditFeatureToggle : FeatureFactory<CreditFeatureFactory, CreditFeatureFlag>() {
    override fun createDefault(): CreditFeatureFactory {
        return CyveLioEnabledFactory()
    }

    override fun createFeature(flag: CreditFeatureFlag): CreditFeatureFactory {
        return CyveLioDisabledFactory()
    }
}
