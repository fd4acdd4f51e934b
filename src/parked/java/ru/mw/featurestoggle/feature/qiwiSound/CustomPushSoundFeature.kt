/*
 * Push-sound feature contract: a warm-up step and a push handler provider.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import android.content.Context
import ru.mw.gcm.PushHandler as PushProcessor

interface CustomPushSoundFeature {
    fun warmUp(context: Context)
    fun pushProcessor(): PushProcessor
}
