package cyvelio

import featuretoggle.BaseEventFactory
import flags2.CreditWishedConditionFlagKey
import flags2.DisabledFeatureFlag
import flags2.EnabledFeatureFlag

/**
 * Maps the flag state to DisabledFeatureFlag or EnabledFeatureFlag, both exposed as
 * CreditWishedConditionFlagKey.
 */
class ClaimApiToggle : BaseEventFactory<CreditWishedConditionFlagKey, ClaimApiFeatureFlag>() {
    override fun createDisabled(): CreditWishedConditionFlagKey {
        return DisabledFeatureFlag()
    }

    override fun createEnabled(): CreditWishedConditionFlagKey {
        return EnabledFeatureFlag()
    }
}
