/*
 * Supplies the logger with metadata about the app, the device and the environment. The meta getter
 * builds a new Meta on every read, so the user hash, the process name and the debug profile
 * reflect their values at that moment.
 */
package ru.mw.logger

import android.os.Build
import android.preference.PreferenceManager
import ru.mw.qlogger.MetaProvider
import ru.mw.generic.ProcessGuard
import ru.mw.qlogger.model.EnvironmentProfile
import ru.mw.qlogger.model.Meta.AppConfigKey
import ru.mw.qlogger.model.Meta.DeviceInfoKey
import ru.mw.qlogger.model.Meta.Meta
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class AppMetaProvider: MetaProvider {
    override val meta: Meta
        get() = Meta(
        appName = "Example Pay Android",
        appVersion = "4.59.0 (${Utils.getAppVersionCode(AppHolder.getApplication())})",
        appConfig = mutableMapOf(
            AppConfigKey.USER_HASH to getUserHash(),
            AppConfigKey.PROCESS_NAME to ProcessGuard.getProcessName().orEmpty()
        ),
        deviceInfo = mapOf(
            DeviceInfoKey.DEVICE_MODEL to "${Build.MANUFACTURER} ${Build.MODEL}",
            DeviceInfoKey.SYSTEM_NAME to "Android",
            DeviceInfoKey.SYSTEM_VERSION to Build.VERSION.RELEASE
        ),
        envProfile = if (Utils.isDebug()) EnvironmentProfile.DEVELOPMENT else EnvironmentProfile.PROD,
        cid = Utils.getDeviceId()
    )

    /**
     * Returns an empty string when no hash is stored, never null.
     */
    private fun getUserHash(): String {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication())
            .getString("uh", "") ?: ""
    }
}
