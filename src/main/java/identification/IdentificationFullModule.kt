/*
 * Dagger module that provides the static banner API, the screen's IdentificationFullModel and the
 * banner view model, wiring the first into the last.
 */
package identification

import app.marker2.RuntimeMarkerB
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.banner.MegafonStaticApi
import ru.mw.common.identification.megafon.banner.MegafonStaticApiProd
import ru.mw.common.identification.megafon.banner.viewModel.MegafonBannerViewModel
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.network.KtorClientFactory
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger2

@Module
class IdentificationFullModule {

    @RuntimeMarkerB
    @Provides
    fun provideMegafonBannerApi(): MegafonStaticApi {
        // Each call to this provider builds a new ClientFactory and wraps its nativeStaticClient
        // in a KtorClientFactory bound to the static base URL.
        val networkClientFactory = ClientFactory()
        val client = networkClientFactory.nativeStaticClient
        val factory = KtorClientFactory(client, "https://static.example/")
        return MegafonStaticApiProd(factory)
    }

    @Provides
    @RuntimeMarkerB
    fun provideIdentificationFullModel(featureManager: FeatureManager): IdentificationFullModel {
        return IdentificationFullModel(featureManager)
    }

    @Provides
    @RuntimeMarkerB
    fun provideMegafonBannerViewModel(
        mobileIdentificationApi: MobileIdentificationApi,
        loginRepository: LoginRepository,
        staticApi: MegafonStaticApi,
        analytics: CalnoRelAnalytics,
        logger: Logger2
    ): MegafonBannerViewModel {
        // The constructor takes logger before analytics, the reverse of this method's parameter
        // order, so these positional arguments must follow the constructor's order.
        return MegafonBannerViewModel(mobileIdentificationApi, loginRepository, staticApi, logger, analytics)
    }
}
