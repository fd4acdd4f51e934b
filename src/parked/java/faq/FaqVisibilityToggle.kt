package faq

import features.BaseEventFactory

/**
 * Pairs FaqFeatureFlag with shown and hidden setters; each call returns a new instance.
 */
class FaqVisibilityToggle : BaseEventFactory<VisibilitySetter, FaqFeatureFlag>() {
    override fun createShown(): VisibilitySetter = ShownVisibility()

    override fun createHidden(): VisibilitySetter = HiddenVisibility()
}
