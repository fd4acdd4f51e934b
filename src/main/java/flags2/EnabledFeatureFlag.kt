package flags2

/**
 * Flag implementation whose isEnabled always returns true.
 */
class EnabledFeatureFlag : CreditWishedConditionFlagKey {
    override fun isEnabled(): Boolean = true
}
