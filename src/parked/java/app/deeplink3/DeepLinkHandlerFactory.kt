package app.deeplink3

import ru.mw.featurestoggle.GoogleBindingV2TestFlag
import ru.mw.utils.AppHolder
import toggle.BaseEventFactory

/**
 * Builds the main-screen handler or the pass-through one.
 */
class DeepLinkHandlerFactory :
    BaseEventFactory<DeepLinkHandler, GoogleBindingV2TestFlag>() {
    override fun createDeepLinkHandler(): DeepLinkHandler {
        // Gets the application context, so the handler never holds an activity.
        return ActivityDeepLinkHandler(AppHolder.getApplication())
    }

    override fun createNoOpDeepLinkHandler(): DeepLinkHandler = NoOpDeepLinkHandler()
}
