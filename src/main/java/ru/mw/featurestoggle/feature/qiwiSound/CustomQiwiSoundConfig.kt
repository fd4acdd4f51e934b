/*
 * Turns one bundled PushSound into a notification sound. The channel id and the analytics label
 * both come from the enum name. getQiwiSound and setQiwiSound both use getQiwiSoundResource, which
 * builds an android.resource URI and grants the system UI read access on each call.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import android.app.NotificationChannel
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

class CustomQiwiSoundConfig(val pushSound: PushSound) : QiwiSoundConfig {
    /**
     * The channel id equals the enum name, e.g. QIWI05, so each sound gets its own channel.
     */
    override val notificationChannelId: String
        get() = pushSound.name

    override val analyticData: String
        get() = "SOUND ${pushSound.name}"

    override fun getQiwiSound(context: Context): Uri? {
        return getQiwiSoundResource(context, pushSound.soundRes)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setQiwiSound(context: Context, channel: NotificationChannel) {

        channel.setSound(getQiwiSoundResource(context, pushSound.soundRes),
                AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build())
    }

    fun getQiwiSoundResource(context: Context, soundRes: Int): Uri? {
        // The resource is addressed by its numeric id under the fixed package ru.mw.
        val parse = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "ru.mw" + "/" + soundRes)
        // System UI plays the sound, so it needs read access to the resource
        context.grantUriPermission("com.android.systemui", parse, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return parse
    }
}
