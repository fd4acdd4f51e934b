/*
 * Chooses a VisibilitySetter: createFeature gives ShownVisibility, and createDefault gives
 * HiddenVisibility.
 */
package faq

import com.valrilix.featuretoggle.FeatureFactory

class FaqVisibilityToggle : FeatureFactory<VisibilitySetter, FaqFeatureFlag>() {
    override fun createFeature(flag: FaqFeatureFlag): VisibilitySetter = ShownVisibility()

    override fun createDefault(): VisibilitySetter = HiddenVisibility()
}
