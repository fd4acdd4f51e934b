package suggest

import featureflags.BaseEventFactory

/**
 * Flag off gives the basic policy, and flag on gives the extended one.
 */
class SuggestPolicyToggle : BaseEventFactory<SuggestPolicy, SuggestFeatureFlag>() {
    override fun createDisabledFeature(): SuggestPolicy = BasicSuggestPolicy()
    override fun createEnabledFeature(): SuggestPolicy = ExtendedSuggestPolicy()
}
