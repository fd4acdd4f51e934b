/*
 * Picks where the claim text is read from. With a ClaimTextFeatureFlag it uses the flag's url;
 * otherwise it uses the fixed path below. Either way the choice is wrapped in a new
 * ClaimStaticApiProviderImpl.
 */
package cyvelio

import com.valrilix.featuretoggle.FeatureFactory

class ClaimTextProvider : FeatureFactory<ClaimStaticApiProvider, ClaimTextFeatureFlag>() {
    companion object {
        private val creditTextPath = "/qcms/credit/credit-text-mobile.json"
    }

    override fun createDefault(): ClaimStaticApiProvider {
        return ClaimStaticApiProviderImpl(creditTextPath)
    }

    override fun createFeature(flag: ClaimTextFeatureFlag): ClaimStaticApiProvider {
        return ClaimStaticApiProviderImpl(flag.url)
    }
}
