/*
 * Loads the top providers for the account's country, keeps only those known to the local provider
 * source and caches the result in memory. loadTopProviders fetches the catalog, rewrites each item
 * with local names and icons, flattens it into Provider2 values and stores them, while a stream
 * error is kept for diagnostics. findProvider resolves a Provider2 to a local record, logging the
 * cache and error state before rethrowing when the lookup fails.
 */
package app.payments.data

import android.text.TextUtils
import app.banner.Provider2
import banners.TopProvidersApi
import catalog.dto.CatalogDto
import catalog.dto.CategoryDto as CatalogGroup
import catalog.dto.CatalogItem as CatalogItem2
import catalog.dto.ProviderDto as CatalogProvider
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import app.providers2.ProviderCatalog
import ru.mw.authentication.objects.AuthSession
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.ProviderRemoteSource
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.logger.logger
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import scope.ModelScope

@ModelScope
class TopProvidersModel(
            private val providersApi: TopProvidersApi,
            private val accountStorage: AuthSession,
            private val newCountriesCatalogsFeature: ProviderCatalog,
            private val baseSearcher: ProviderRemoteSource = ProvidersRemoteProvider(AppHolder.getApplication())) {
    /**
     * Set on each successful load; reused by loadTopProviders unless a network fetch is forced,
     * and its size is logged when a lookup fails.
     */
    private var cachedTopProviders: List<Provider2>? = null
    /**
     * Holds the last load error and is only read to enrich the findProvider failure log.
     */
    private var topProvidersException: Throwable? = null

    fun getBaseSearcher(): ProviderRemoteSource {
        return baseSearcher
    }

    /**
     * Groups become Provider2 with the group flag set and their alias; single providers get the
     * flag cleared and an empty alias, which later sends findProvider to an id lookup. Items of
     * other types are skipped.
     */
    private fun mapProviders(providerCatalog: CatalogDto): List<Provider2> {
        val list = mutableListOf<Provider2>()
        providerCatalog.items?.forEach {
            if (it is CatalogProvider) {
                list.add(Provider2(it.id, it.shortName, it.logoUrl, false, ""))
            } else if (it is CatalogGroup) {
                list.add(Provider2(it.id, it.name, it.mobLogoUrl, true, it.alias))
            }

        }
        return list
    }

    fun findProvider(provider: Provider2): ProviderRemote {
        try {
            // Looks up by alias when one is set, otherwise by the numeric id as a string; this
            // uses a fresh ProvidersRemoteProvider rather than baseSearcher.
            return ProvidersRemoteProvider(AppHolder.getApplication()).let {
                if (!TextUtils.isEmpty(provider.alias)){
                    it.getByAlias(provider.alias)
                } else {
                    it.getById(provider.id.toString())
                }
            }
        } catch (throwable: Exception) {
            logger().logExceptionWithExtras("TopProvidersModel exception", "Error while findProviderInDb",
                            throwable,
                            mapOf("cachedTopProviders" to (cachedTopProviders?.size?.toString() ?: "cachedTopProviders is null"),
                                    "topProvidersException" to (topProvidersException?.let { Utils.stackTraceToString(it) } ?:
                                    "not initialized, was not onError"),
                                    "ProviderMainEntity" to provider.toString(),
                                    "ProvidersTable rows count" to ProvidersRemoteProvider(AppHolder.getApplication()).countProviders().toString()))
            // The exception is rethrown after logging, so callers still see the failure.
            throw throwable
        }
    }

    fun loadTopProviders(forceNetwork: Boolean = false): Observable<List<Provider2>> {
        // The cache is used only when present and no refresh is forced; an empty cached list still
        // counts as present.
        if (!forceNetwork && cachedTopProviders != null) {
            return Observable.just(cachedTopProviders!!)
        } else {
            return RxJavaInterop.toV2Observable(providersApi.getTopProvidersByAlias(newCountriesCatalogsFeature.getCountryCode(accountStorage.account)))
                    .map { providerCatalog ->
                        // keep only catalog items known to the local provider source, with their local icons
                        val list = mutableListOf<CatalogItem2>()
                        providerCatalog.items?.forEach {
                            if (it is CatalogGroup) {
                                // Groups are matched by alias, and both of their logo fields then
                                // take the local icon as a drawable URI.
                                val byAlias = baseSearcher.getByAlias(it.alias)
                                if (byAlias != null) {
                                    list.add(it.copy(logoUrl = Utils.getDrawableUri(byAlias.icon), mobLogoUrl = Utils.getDrawableUri(byAlias.icon)))
                                }
                            } else if (it is CatalogProvider) {
                                // Providers are matched by id and take the local name and icon;
                                // items with no match are dropped, so the result can be shorter
                                // than the catalog.
                                val provider = baseSearcher.getById(it.id.toString())
                                provider?.let {prov ->
                                    list.add(it.copy(shortName = prov.name, logoUrl = Utils.getDrawableUri(prov.icon)))
                                }
                            }
                        }
                        providerCatalog.copy(items = list)
                    }
                    .map {
                        mapProviders(it)
                    }
                    .doOnNext {
                        cachedTopProviders = it
                    }
                    .doOnError {
                        topProvidersException = it
                    }
        }
    }
}
