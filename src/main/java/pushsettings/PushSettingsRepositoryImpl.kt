/*
 * Implements the push settings repository over the REST API. Reading maps each returned setting
 * into an item. Updating first reads the stored registration id for the account, then sends all
 * items under that id. The enabled flag comes from the notification gate.
 */
package pushsettings

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.pushsettings.PushSettingsApi
import notifications2.NotificationGate
import ru.mw.authentication.objects.AuthSession
import ru.mw.gcm.FirebaseTokenStorage
import ru.mw.objects.FCMSettingsItem
import ru.mw.settings.api.Data
import ru.mw.settings.api.SettingItem
import ru.mw.utils.AppContext

class PushSettingsRepositoryImpl(
        private val accountStorage: AuthSession,
        private val notificationSettings: NotificationGate,
        private val pushSettingsApi: PushSettingsApi
) : PushSettingsRepository {

    override fun isEnabled(): Boolean {
        return notificationSettings.areNotificationsEnabled()
    }

    override fun getPushSettings(): Single<List<FCMSettingsItem>> {
        // A null accountDigits is sent as an empty string instead of failing here.
        return pushSettingsApi.getPushSettings(accountStorage.accountDigits ?: "")
                .map(this::mapSettings)
    }

    private fun mapSettings(data: Data): List<FCMSettingsItem> {
        return data.settings.map(::FCMSettingsItem)
    }

    override fun updateSettings(settingItems: Collection<FCMSettingsItem>): Completable {
        // The registration id is looked up at subscription time, not when updateSettings is
        // called. The update request is then built from that id and subscribed in turn.
        return Single.create { emitter: SingleEmitter<String> -> fetchRegistrationId(emitter) }
                .flatMapCompletable { buildUpdateRequest(settingItems, it) }
    }


    private fun fetchRegistrationId(emitter: SingleEmitter<String>) {
        emitter.onSuccess(FirebaseTokenStorage.getRegistrationId(AppContext.getContext(), accountStorage.account.name))
    }

    private fun buildUpdateRequest(
            settingItems: Collection<FCMSettingsItem>,
            registrationId: String
    ): CompletableSource {
        // Each item's name becomes name, its description becomes userDescription and its state
        // becomes enabled. An empty collection sends an empty settings list.
        return pushSettingsApi.updatePushSettings(registrationId,
                Data(settings = settingItems.map {
                    SettingItem(
                            name = it.name,
                            userDescription = it.description,
                            enabled = it.state
                    )
                }))
    }
}
