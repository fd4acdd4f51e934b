/*
 * Flag consumed by CustomSoundPushFactory, whose isEnabled value chooses the push-sound
 * implementation.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

class CustomPushSoundFlag : SimpleWalletFeatureFlag()
