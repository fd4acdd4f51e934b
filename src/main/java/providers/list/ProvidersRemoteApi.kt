/*
 * Rx source of remote provider data: the remote list for one catalog alias or for all, and one
 * provider's details by id.
 */
package providers.list

import io.reactivex.Observable
import ru.mw.contentproviders.ProviderRemote
import ru.mw.providersCatalogue.dataClasses.ProviderDto

interface ProvidersRemoteApi {
    fun getProviderRemotesByCatalog(catalogAlias: String): Observable<List<ProviderRemote>>
    fun getProviderById(providerId: Long): Observable<ProviderDto>
    fun getProviderRemotes(): Observable<List<ProviderRemote>>
}
