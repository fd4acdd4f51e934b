package com.valrilix.qchat.android.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Size
import androidx.annotation.StringRes

/**
 * Screen helpers of the chat UI.
 */
object ScreenUtils {

    /** The size of the display in pixels, or null when it is not known. */
    fun getScreenSize(context: Context): Size? {
        val metrics = context.resources?.displayMetrics ?: return null
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) return null
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * "N files" with the word for N by the Russian plural rule: [one] for 1, 21, 31...,
     * [few] for 2-4, 22-24..., [many] for the rest. Each string takes the number as its argument.
     */
    fun pluralizeFiles(context: Context, count: Int, @StringRes one: Int, @StringRes few: Int, @StringRes many: Int): String {
        val mod10 = count % 10
        val mod100 = count % 100
        val res = when {
            mod10 == 1 && mod100 != 11 -> one
            mod10 in 2..4 && mod100 !in 12..14 -> few
            else -> many
        }
        return context.getString(res, count)
    }

    /** Opens the system settings page of this app (to grant a denied permission). */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
