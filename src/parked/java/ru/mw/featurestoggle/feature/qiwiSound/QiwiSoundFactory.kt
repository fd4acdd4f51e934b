package ru.mw.featurestoggle.feature.qiwiSound

import com.valrilix.featuretoggle.FeatureFactory

class QiwiSoundFactory : FeatureFactory<QiwiSoundConfig, QiwiSoundFlag>() {
    override fun createDefault(): QiwiSoundConfig {
        return EmptyQiwiSoundConfig()
    }

    override fun createFeature(flag: QiwiSoundFlag): QiwiSoundConfig {
        // A disabled flag or a DEFAULT sound both fall back to EmptyQiwiSoundConfig.
        return if (flag.enabled && flag.pushSound != PushSound.DEFAULT) CustomQiwiSoundConfig(flag.pushSound) else EmptyQiwiSoundConfig()
    }
}
