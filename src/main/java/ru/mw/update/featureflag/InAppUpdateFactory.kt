/*
 * Turns the in-app update feature flag into an InAppUpdateManager: a real InAppUpdater when
 * allowed, otherwise the DisabledInAppUpdate fallback. createDefault serves both the rejected-flag
 * branch and any default the toggle framework asks for.
 */
package ru.mw.update.featureflag

import androidx.preference.PreferenceManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.valrilix.featuretoggle.FeatureFactory
import mobileservices.MobileServices
import mobileservices.ServicesProvider
import ru.mw.update.InAppUpdateManager
import ru.mw.update.InAppUpdater
import ru.mw.utils.AppHolder

class InAppUpdateFactory : FeatureFactory<InAppUpdateManager, InAppUpdateFlag>() {

    override fun createFeature(flag: InAppUpdateFlag): InAppUpdateManager {
        // Both conditions must hold: an enabled flag on a device whose provider is not Google
        // still gets the fallback.
        return if (flag.enabled && MobileServices.isProvider(ServicesProvider.GOOGLE)) {
            val app = AppHolder.getApplication()
            val manager = AppUpdateManagerFactory.create(app)
            val prefs = PreferenceManager.getDefaultSharedPreferences(app)
            val updateConfig = flag.config
            // The updater receives the Play Core manager, the default shared preferences, the
            // application and the flag's config.
            InAppUpdater(manager, prefs, app, updateConfig)
        } else {
            createDefault()
        }
    }

    override fun createDefault(): InAppUpdateManager = DisabledInAppUpdate()

    /**
     * It overrides nothing, which compiles only because every InAppUpdateManager member has its
     * own implementation.
     */
    internal class DisabledInAppUpdate : InAppUpdateManager
}
