package app.identification.deeplink

import factory.BaseEventFactory

/**
 * The showcase router is the default; the ways router is the alternative.
 */
class IdentificationRouterFactory :
    BaseEventFactory<IdentificationRouter, IdentificationRouterFeatureFlag>() {
    override fun createDefault(): IdentificationRouter {
        return ShowcaseIdentificationRouter()
    }

    override fun createAlternative(): IdentificationRouter {
        return WaysIdentificationRouter()
    }
}
