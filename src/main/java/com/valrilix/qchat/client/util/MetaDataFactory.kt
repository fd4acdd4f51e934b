/*
 * Collects the device and app details sent as chat metadata: the app's version name from the
 * package manager, OS release and model from Build, and a device id kept in the preference store.
 */
package com.valrilix.qchat.client.util

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.valrilix.qchat.client.storage.PreferenceStore

internal object MetaDataFactory {
fun create(application: Application, preferences: PreferenceStore): QChatMetaData {
    // A missing package manager or a NameNotFoundException leaves this null, and it is sent as an
    // empty string.
    val appVersion =
        application.packageManager?.let {
            try {
                val packageInfo = it.getPackageInfo(application.packageName, 0)
                packageInfo.versionName
            } catch (
                @Suppress("unused")
                    e: PackageManager.NameNotFoundException
            ) {
                null
            }
        }
    return QChatMetaData(
        Platform.Android,
        Build.VERSION.RELEASE,
        DeviceIdProvider.getOrCreateDeviceId(preferences), appVersion ?: "",
        Build.MODEL
    )
}
}
