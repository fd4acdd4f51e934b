package flags2

/**
 * Flag implementation whose isEnabled always returns false.
 */
class DisabledFeatureFlag : CreditWishedConditionFlagKey {
    override fun isEnabled(): Boolean =false

}
