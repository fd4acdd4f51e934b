/*
 * Chooses the deeplink handler: a given flag yields the restarting handler, and the default is the
 * handler that changes nothing.
 */
package deeplink.handling

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.CommonBindingV2TestFlag
import ru.mw.utils.AppHolder

class DeeplinkFeature: FeatureFactory<DeeplinkHandler, CommonBindingV2TestFlag>() {

    override fun createFeature(flag: CommonBindingV2TestFlag): DeeplinkHandler {
        // Built from the AppHolder context rather than an activity, so the returned main intent
        // does not depend on the caller's activity.
        return ContextDeeplinkHandler(AppHolder.getContext())
    }

    override fun createDefault(): DeeplinkHandler {
        return NoOpDeeplinkHandler()
    }
}
