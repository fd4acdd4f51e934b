package app.deeplink.transform

import toggle.BaseEventFactory

/**
 * Flag off: deeplinks fall back to the main intent. Flag on: they pass through unchanged.
 */
class DeeplinkTransformerToggle: BaseEventFactory<DeeplinkTransformer, DeeplinkTransformerFeatureFlag>() {
    override fun disabledValue(): DeeplinkTransformer = FallbackDeeplinkTransformer()
    override fun enabledValue(): DeeplinkTransformer = IdentityDeeplinkTransformer()
}
