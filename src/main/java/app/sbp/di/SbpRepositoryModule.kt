/*
 * Open Dagger module whose two providers are open and tagged RuntimeMarkerH, so a Kotlin subclass
 * can override them. SbpSettingsApi is created from NetworkClientFactory's default edge service,
 * and the repository is a SbpSettingsRepository2 built from that API and the AuthSession.
 */
package app.sbp.di

import app.marker2.RuntimeMarkerH
import app.sbp2.SbpSettingsRepository
import app.sbp2.SbpSettingsRepository2
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.sbp.api.SbpSettingsApi

@Module
open class SbpRepositoryModule() {

    @Provides
    @RuntimeMarkerH
    open fun provideSbpApi(): SbpSettingsApi {
        return NetworkClientFactory()
            .createDefaultEdgeService()
            .create(SbpSettingsApi::class.java)
    }

    @Provides
    @RuntimeMarkerH
    open fun provideSbpRepository(api: SbpSettingsApi, accountStorage: AuthSession): SbpSettingsRepository {
        return SbpSettingsRepository2(api, accountStorage)
    }
}
