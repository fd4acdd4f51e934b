package app.push.di

import app.pushsettings.PushSettingsApi
import notifications2.NotificationGate
import pushsettings.PushSettingsRepository
import ru.mw.authentication.objects.AuthSession

/**
 * Makes the push-settings service that PushSettingsModule hands to the settings screen; the
 * FeatureManager picks the implementation (PushFactoryProvider).
 */
interface PushFactory {
    fun createPushService(
        accountStorage: AuthSession,
        notificationSettings: NotificationGate,
        pushSettingsApi: PushSettingsApi
    ): PushSettingsRepository
}
