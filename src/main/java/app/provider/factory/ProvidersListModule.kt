/*
 * Builds the providers list model from a ProvidersRepository and the injected QR scanner handler.
 * It also supplies a catalog API backed by CatalogRepository. ComponentScope gives one instance of
 * each per component, so the model and any other consumer share a single repository.
 */
package app.provider.factory

import app.scope.ComponentScope
import app.catalog2.CatalogRepository
import app.qrscanner.QrScannerHandler
import dagger.Module
import dagger.Provides
import providers.list.ProvidersCatalogueApi
import providers.list.ProvidersRemoteApi
import ru.mw.providerslist.ProvidersListModel
import ru.mw.providerslist.ProvidersRepository
import ru.mw.providersCatalogue.api.ProvidersCatalogApi
import ru.mw.utils.AppHolder

@Module
class ProvidersListModule {

    @ComponentScope
    @Provides
    fun provideProvidersListInteractor(
            repository: ProvidersRemoteApi,
            sbpC2bFeature: QrScannerHandler
    ): ProvidersCatalogueApi {
        return ProvidersListModel(repository, sbpC2bFeature)
    }

    @ComponentScope
    @Provides
    fun provideProvidersRepository(): ProvidersRemoteApi {
        return ProvidersRepository()
    }

    @ComponentScope
    @Provides
    fun provideProvidersCatalogApi(): ProvidersCatalogApi {
        // Takes the application from AppHolder and not from the graph, so it gets whatever
        // AppHolder holds when this binding is first requested.
        return CatalogRepository(AppHolder.getApplication())
    }

}
