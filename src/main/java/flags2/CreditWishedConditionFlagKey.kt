package flags2

/**
 * Feature key for the credit "wished condition" step: the feature manager hands out an
 * EnabledFeatureFlag or a DisabledFeatureFlag under this type.
 */
interface CreditWishedConditionFlagKey {
    fun isEnabled(): Boolean
}
