/*
 * FeatureFactory for DeepLinkHandler. createFeature builds an ActivityDeepLinkHandler on the
 * application context and reads nothing from the flag. createDefault gives NoOpDeepLinkHandler.
 */
package app.deeplink3

import ru.mw.featurestoggle.GoogleBindingV2TestFlag
import ru.mw.utils.AppHolder
import com.valrilix.featuretoggle.FeatureFactory

class DeepLinkHandlerFactory :
    FeatureFactory<DeepLinkHandler, GoogleBindingV2TestFlag>() {
    override fun createFeature(flag: GoogleBindingV2TestFlag): DeepLinkHandler {
        return ActivityDeepLinkHandler(AppHolder.getApplication())
    }

    override fun createDefault(): DeepLinkHandler = NoOpDeepLinkHandler()
}
