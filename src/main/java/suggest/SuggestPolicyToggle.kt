/*
 * Returns BasicSuggestPolicy by default and ExtendedSuggestPolicy whenever a suggest flag is
 * supplied.
 */
package suggest

import com.valrilix.featuretoggle.FeatureFactory

class SuggestPolicyToggle : FeatureFactory<SuggestPolicy, SuggestFeatureFlag>() {
    override fun createDefault(): SuggestPolicy = BasicSuggestPolicy()
    override fun createFeature(flag: SuggestFeatureFlag): SuggestPolicy = ExtendedSuggestPolicy()
}
