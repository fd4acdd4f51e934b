/*
 * Implements the push settings repository with the older loader-based requests. Reading and
 * updating each wrap a subscribe action in Rx, and that action runs its request again on every
 * subscription. The enabled flag comes from the notification gate.
 */
package pushsettings

import io.reactivex.Completable
import io.reactivex.Single
import notifications2.NotificationGate
import ru.mw.authentication.objects.AuthSession
import ru.mw.objects.FCMSettingsItem
import ru.mw.utils.AppContext

@Deprecated(message = "Use PushSettingsModelProd with REST realization")
class LegacyPushSettingsRepository(
        private val accountStorage: AuthSession,
        private val notificationSettings: NotificationGate) : PushSettingsRepository {

    override fun isEnabled(): Boolean {
        return notificationSettings.areNotificationsEnabled()
    }

    override fun getPushSettings(): Single<List<FCMSettingsItem>> {
        // The account and the context are captured when this method is called, not when the Single
        // is subscribed.
        return Single.create(GetPushSettings(accountStorage.account, AppContext.getContext()))
    }

    override fun updateSettings(settingItems: Collection<FCMSettingsItem>): Completable {
        return Completable.create(UpdatePushSettings(settingItems, accountStorage.account, AppContext.getContext()))
    }
}
