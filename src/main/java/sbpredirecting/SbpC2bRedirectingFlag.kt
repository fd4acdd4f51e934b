package sbpredirecting

import com.valrilix.featuretoggle.FeatureFactory
import redirecting.feature.RedirectingFeatureProviderImpl
import redirecting.feature.RedirectingViewProvider

/**
 * Makes what the SBP C2B redirect screen shows from the sbp_c2b_redirecting flag. The app holds
 * one such view (binding not available yet: update the app), used either way.
 */
class SbpC2bRedirectingFlag : FeatureFactory<RedirectingViewProvider, SbpC2bRedirectingTestFlag>() {
    override fun createDefault(): RedirectingViewProvider = RedirectingFeatureProviderImpl()
    override fun createFeature(flag: SbpC2bRedirectingTestFlag): RedirectingViewProvider = RedirectingFeatureProviderImpl()
}
