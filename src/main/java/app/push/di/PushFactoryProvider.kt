/*
 * Chooses by feature flag which push-settings repository PushFactory builds. The default factory
 * makes the legacy repository, and the flag's factory makes PushSettingsRepositoryImpl. Both
 * factories take the same three arguments, so callers need not know which one is active.
 */
package app.push.di

import app.pushsettings.PushSettingsApi
import com.valrilix.featuretoggle.FeatureFactory
import notifications2.NotificationGate
import pushsettings.LegacyPushSettingsRepository
import pushsettings.PushSettingsRepository
import pushsettings.PushSettingsRepositoryImpl
import ru.mw.authentication.objects.AuthSession
import ru.mw.featurestoggle.PromoModalBannerTestFlag

/**
 * The flag that FlagMappingRegistry names for PushFactory: off keeps the legacy (XML) push
 * settings, on uses the REST ones (PushSettingsRepositoryImpl).
 */
class PushFactoryProvider : FeatureFactory<PushFactory, PromoModalBannerTestFlag>() {

    /**
     * The legacy repository receives only the session and the notification gate, and
     * pushSettingsApi is not passed to it.
     */
    override fun createDefault(): PushFactory = object : PushFactory {
        override fun createPushService(
            accountStorage: AuthSession,
            notificationSettings: NotificationGate,
            pushSettingsApi: PushSettingsApi
        ): PushSettingsRepository = LegacyPushSettingsRepository(accountStorage, notificationSettings)
    }

    /**
     * Unlike the default, this factory passes pushSettingsApi through, so the repository it builds
     * can reach the settings API.
     */
    override fun createFeature(flag: PromoModalBannerTestFlag): PushFactory = object : PushFactory {
        override fun createPushService(
            accountStorage: AuthSession,
            notificationSettings: NotificationGate,
            pushSettingsApi: PushSettingsApi
        ): PushSettingsRepository = PushSettingsRepositoryImpl(accountStorage, notificationSettings, pushSettingsApi)
    }
}
