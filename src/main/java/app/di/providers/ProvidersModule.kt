/*
 * Builds the network API for top providers and the model that uses it, both once per main-screen
 * component. The API's client is a JSON edge service. Its interceptor is set up by the private
 * helper with bearer authentication and the handlers from the factory's error map.
 */
package app.di.providers

import app.payments.data.TopProvidersModel
import app.providers2.ProviderCatalog
import app.scope.MainScreenScope
import banners.TopProvidersApi
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

@Module
class ProvidersModule {

    @Provides
    @MainScreenScope
    fun provideProvidersApi(): TopProvidersApi {
        val builder = NetworkClientFactory().createJsonEdgeService {
            configureInterceptor(it)
        }
        return builder.create(TopProvidersApi::class.java)
    }

    @Provides
    @MainScreenScope
    fun provideProvidersRepository(
            providersApi: TopProvidersApi,
            accountStorage: AuthSession,
            newCountriesCatalogsFeature: ProviderCatalog
    ): TopProvidersModel {
        // The model combines the scoped API with the session and the provider catalog supplied by
        // the graph.
        return TopProvidersModel(providersApi, accountStorage, newCountriesCatalogsFeature)
    }

    private fun configureInterceptor(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
        builder.withInterceptionRules(
                QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build()
        )
    }

}
