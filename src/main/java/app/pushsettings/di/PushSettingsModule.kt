/*
 * Presenter-scoped Dagger bindings for push settings. A notification gate, an edge-service API
 * client and a PushFactory feature are provided separately. The PushFactory then combines the
 * session, gate and API into the repository. Because PushFactory comes from the feature manager,
 * the concrete repository can differ between builds or flag states.
 */
package app.pushsettings.di

import app.marker2.PresenterScope
import app.push.di.PushFactory
import app.pushsettings.PushSettingsApi
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import notifications2.AppNotificationSettings
import notifications2.NotificationGate
import pushsettings.PushSettingsRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.utils.AppHolder

@Module
class PushSettingsModule {

    @Provides
    @PresenterScope
    fun provideNotificationSettings(): NotificationGate {
        // Uses the global application context rather than an injected one, so it works without a
        // context binding in this component.
        return AppNotificationSettings((AppHolder.getContext()))
    }

    @Provides
    @PresenterScope
    fun providePushSettingsApi(): PushSettingsApi {
        return NetworkClientFactory().createDefaultEdgeService()
            .create(PushSettingsApi::class.java)
    }

    @Provides
    @PresenterScope
    fun providePushService(
        accountStorage: AuthSession,
        notificationSettings: NotificationGate,
        pushSettingsApi: PushSettingsApi,
        restApiPushServiceFeature: PushFactory
    ): PushSettingsRepository {
        // The factory, not this module, picks the repository type, so swapping the feature changes
        // push behaviour with no edit here.
        return restApiPushServiceFeature.createPushService(
            accountStorage,
            notificationSettings,
            pushSettingsApi
        )
    }

    @Provides
    @PresenterScope
    fun provideRestApiPushServiceFeature(
        featureManager: FeatureManager
    ): PushFactory {
        // Same lookup pattern as other modules: the feature manager decides which PushFactory
        // implementation is returned.
        return featureManager.getFeature(PushFactory::class.java)
    }


}
