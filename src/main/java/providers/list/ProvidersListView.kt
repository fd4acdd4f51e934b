/*
 * MVI view contract for a providers list, with small EventSource wrappers that turn a single value
 * into an event stream. Each wrapper emits its value once via Observable.just and then completes.
 */
package providers.list

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter
import ru.mw.providerslist.ProviderListItem
import ru.mw.providerslist.ProvidersViewState

interface ProvidersListView : MviPresenter.MviView<ProvidersViewState> {

    fun hasSearchText(): Boolean

    fun getCatalogAlias(): String?

    fun showProviders(providers: ProviderListItem)

    fun openProviderPage(providerId: String?, providerAlias: String?)

    fun openProviderById(id: Long)


    class ProviderItemProvider(private val provider: ProviderListItem.BaseProvider) :
        EventSource<ProviderListItem.BaseProvider> {
        override fun events(): Observable<ProviderListItem.BaseProvider> {
            return Observable.just(provider)
        }
    }

    /**
     * Emits the given alias, or the default when none is passed.
     */
    class CatalogAliasProvider(private val catalogAlias: String = "") : EventSource<String> {
        override fun events(): Observable<String> {
            return Observable.just(catalogAlias)
        }
    }

    class ProviderClickPackProvider(
        private val provider: ProviderClickPack
    ) : EventSource<ProviderClickPack> {
        override fun events(): Observable<ProviderClickPack> {
            return Observable.just(provider)
        }
    }

    /**
     * Click payload: the provider id, its optional alias, and a flag for whether the clicked item
     * is a category.
     */
    data class ProviderClickPack(
        val providerId: Long,
        val providerAlias: String?,
        val isCategory: Boolean
    )
}
