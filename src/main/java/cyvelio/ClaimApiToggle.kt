/*
 * Chooses between two CreditWishedConditionFlagKey results: DisabledFeatureFlag by default, or
 * EnabledFeatureFlag when createFeature receives a ClaimApiFeatureFlag, whose contents are never
 * read.
 */
package cyvelio

import com.valrilix.featuretoggle.FeatureFactory
import flags2.CreditWishedConditionFlagKey
import flags2.DisabledFeatureFlag
import flags2.EnabledFeatureFlag

class ClaimApiToggle : FeatureFactory<CreditWishedConditionFlagKey, ClaimApiFeatureFlag>() {
    override fun createDefault(): CreditWishedConditionFlagKey {
        return DisabledFeatureFlag()
    }

    override fun createFeature(flag: ClaimApiFeatureFlag): CreditWishedConditionFlagKey {
        return EnabledFeatureFlag()
    }
}
