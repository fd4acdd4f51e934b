/*
 * Rx source of provider list items, either for one catalog alias or across all providers.
 */
package providers.list

import io.reactivex.Observable
import ru.mw.providerslist.ProviderListItem

interface ProvidersCatalogueApi {
    fun getProvidersByCatalog(catalogAlias: String): Observable<List<ProviderListItem.BaseProvider>>
    fun getAllProviders(): Observable<List<ProviderListItem.BaseProvider>>
}
