package ru.mw.featurestoggle.feature.customPushSound

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Exact, case-sensitive match on the enum name: "OTHER" matches, "other" does not; null or unknown
 * falls back to QIWI_CHANNEL_GENERAL.
 */
fun findPushType(qiwiType: String?): PushSoundChannels.Channels.ChannelType =
    PushSoundChannels
        .getChannels()
        .find { (it.pushType.toString() == qiwiType) }
        ?: PushSoundChannels.Channels.ChannelType.QIWI_CHANNEL_GENERAL

fun getSoundUri(context: Context, soundRes: Int): Uri? {
    val soundUri = Uri.parse("android.resource://ru.mw/$soundRes")
    // The system UI plays the channel sound, so it needs read access to the resource
    context.grantUriPermission("com.android.systemui", soundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return soundUri
}
