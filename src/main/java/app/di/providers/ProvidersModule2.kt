/*
 * Dagger module whose bindings are all ProvidersScope, so Dagger builds each once per component
 * instance. The device root access API is a Retrofit service from the edge JSON client, with
 * bearer auth and the shared error handlers set by configureInterceptor. RootCheckRepositoryImpl
 * pairs RootBeer on the application context with the PhoneVerificationApi that this module builds
 * from the context's rootDeterminationStore. RootInfoSource comes from FeatureManager, and Udid
 * wraps the device id.
 */
package app.di.providers

import app.phoneconfirm.PhoneVerificationApi
import providers.ProvidersScope
import banners.DeviceRootAccessApi
import com.valrilix.featuretoggle.FeatureManager
import com.scottyab.rootbeer.RootBeer
import dagger.Module
import dagger.Provides
import rootcheck.RootCheckRepository
import rootcheck.RootCheckRepositoryImpl
import rootinfo.RootInfoFeature
import rootinfo.RootInfoSource
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.datastore.extensions.rootDeterminationStore
import ru.mw.datastore.model.RootDeterminationStoreModelProd
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.utils.Utils

@Module
class ProvidersModule2 {

    @Provides
    @ProvidersScope
    fun provideDeviceRootAccessApi(): DeviceRootAccessApi {
        // The lambda gets the client's interceptor builder, so auth and error rules are set before
        // the service is created.
        return NetworkClientFactory().createEdgeJsonService {
            configureInterceptor(it)
        }.create(DeviceRootAccessApi::class.java)
    }

    private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
        builder.withInterceptionRules(
            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap())
                .build()
        )
    }

    /**
     * This module's providePhoneVerificationApi supplies the PhoneVerificationApi that Dagger can
     * pass in here.
     */
    @Provides
    @ProvidersScope
    fun provideRootCheckRepository(
        app: AuthenticatedApplication,
        rootDeterminationStoreModel: PhoneVerificationApi
    ): RootCheckRepository =
        RootCheckRepositoryImpl(RootBeer(app.applicationContext), rootDeterminationStoreModel)

    /**
     * The feature class and the RootInfoFeature factory are handed to FeatureManager, which
     * returns the implementation to inject.
     */
    @Provides
    @ProvidersScope
    fun provideRootInfoSource(
        featureManager: FeatureManager,
        factory: RootInfoFeature
    ): RootInfoSource =
        featureManager.getFeature(
            RootInfoSource::class.java,
            factory
        )

    /**
     * Scoped, so the device id is read once per component.
     */
    @Provides
    @ProvidersScope
    fun provideUdid(): Udid = Udid(Utils.getDeviceId())

    @Provides
    @ProvidersScope
    fun providePhoneVerificationApi(app: AuthenticatedApplication): PhoneVerificationApi =
        RootDeterminationStoreModelProd(app.applicationContext.rootDeterminationStore)
}
