/*
 * Contract for checking whether notifications are enabled, reading push settings and saving a
 * collection of them.
 */
package pushsettings

import io.reactivex.Completable
import io.reactivex.Single
import ru.mw.objects.FCMSettingsItem

interface PushSettingsRepository {
    fun isEnabled(): Boolean
    fun getPushSettings(): Single<List<FCMSettingsItem>>
    fun updateSettings(settingItems: Collection<FCMSettingsItem>): Completable
}
