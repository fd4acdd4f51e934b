/*
 * Chooses the push-sound feature from CustomPushSoundFlag. It returns the implementation imported
 * as EnabledCustomPushSoundFeature when isEnabled is true. Otherwise it returns the one imported
 * as DisabledCustomPushSoundFeature, which is also the default.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import com.valrilix.featuretoggle.FeatureFactory
import rg.a_2 as EnabledCustomPushSoundFeature
import rg.b_2 as DisabledCustomPushSoundFeature

class CustomSoundPushFactory : FeatureFactory<CustomPushSoundFeature, CustomPushSoundFlag>() {
    override fun createDefault(): CustomPushSoundFeature {
        return DisabledCustomPushSoundFeature()
    }

    override fun createFeature(flag: CustomPushSoundFlag): CustomPushSoundFeature {
        return if (flag.isEnabled) EnabledCustomPushSoundFeature() else DisabledCustomPushSoundFeature()
    }
}
