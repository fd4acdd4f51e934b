package deeplink.handling

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.CommonBindingV2TestFlag
import ru.mw.utils.AppHolder

class DeeplinkFeature: BaseEventFactory<DeeplinkHandler, CommonBindingV2TestFlag>() {

    /**
     * The context is read from AppHolder when the handler is created.
     */
    override fun createEnabled(): DeeplinkHandler {
        return ContextDeeplinkHandler(AppHolder.getContext())
    }

    override fun createDisabled(): DeeplinkHandler {
        return NoOpDeeplinkHandler()
    }
}
