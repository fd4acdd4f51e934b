package replenish.deeplink

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.DeeplinkFeatureFlag

/** Makes the SBP me2me pull feature from the sbp_me2me_pull flag. */
class DeeplinkHandlerFactory : FeatureFactory<DeeplinkHandler, DeeplinkFeatureFlag>() {
    override fun createDefault(): DeeplinkHandler = SbpMe2MePullDisabled()
    override fun createFeature(flag: DeeplinkFeatureFlag): DeeplinkHandler = SbpMe2MePullEnabled()
}
