/*
 * Fetches provider data from the network through a ProvidersRemoteProvider created from the app
 * context on every call. The top-level list is simply the catalogue named by the root string
 * resource.
 */
package ru.mw.providerslist

import io.reactivex.Observable
import providers.list.ProvidersRemoteApi
import ru.mw.R
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.utils.getContext

/**
 * The class that handles the retrieval of [ProviderRemote]'s from
 * the network
 */
class ProvidersRepository : ProvidersRemoteApi {
    override fun getProviderRemotesByCatalog(catalogAlias: String): Observable<List<ProviderRemote>> =
            ProvidersRemoteProvider(getContext()).loadProvidersList(catalogAlias)

    override fun getProviderById(providerId: Long): Observable<ProviderDto> =
            ProvidersRemoteProvider(getContext()).getProviderDto(providerId)


    /**
     * The root alias comes from R.string.root, so changing that resource changes which catalogue
     * counts as the top level.
     */
    override fun getProviderRemotes(): Observable<List<ProviderRemote>> =
            getProviderRemotesByCatalog(getContext().resources.getString(R.string.root))

}
