/*
 * Builds search delegates once from a list of providers, caches them, and sends each query to all
 * of them, joining their hits in provider order. The internal constructor fixes that order:
 * context first, then deeplinks from the static API, then provider search. search goes through
 * getDelegateList, so the first search also fills the cache.
 */
package ru.mw.common.searchPlump.repository

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.coroutineScope
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.search.data.SearchRepository
import ru.mw.common.searchPlump.api.SearchPlumpStaticApi
import ru.mw.common.searchPlump.repository.delegate.ContextSearchDelegate
import ru.mw.common.searchPlump.repository.delegate.ProviderSearchDelegate
import ru.mw.common.searchPlump.repository.delegateProvider.DeeplinkSearchDelegateProvider
import ru.mw.common.searchPlump.repository.delegateProvider.StaticDeeplinkSearchDelegateProvider
import ru.mw.common.searchPlump.repository.model.SearchDelegate
import ru.mw.common.searchPlump.repository.model.SearchDelegateProvider

class SearchPlumpRepository(
    delegateProviderList: List<SearchDelegateProvider> = emptyList()
) {

    // Cached delegates, created once on first request
    val resultsFlow = atomic<List<SearchDelegate>?>(null)

    private val delegateProviders = delegateProviderList

    /**
     * Wires up the default providers; only the deeplink provider uses the static API and the login
     * source.
     */
    internal constructor(
        providerSearchRepository: SearchRepository,
        searchPlumpStaticApi: SearchPlumpStaticApi,
        loginRepository: ClaimTitled
    ) : this(
        delegateProviderList = listOf(
            StaticDeeplinkSearchDelegateProvider(ContextSearchDelegate()),
            DeeplinkSearchDelegateProvider(searchPlumpStaticApi, loginRepository),
            StaticDeeplinkSearchDelegateProvider(
                ProviderSearchDelegate(providerSearchRepository = providerSearchRepository)
            )
        )
    )

    /**
     * Returns the cached delegates if present; otherwise creates one per provider, one after
     * another. An empty provider list yields an empty list, which is cached too, since only null
     * means not yet created.
     */
    suspend fun getDelegateList(): List<SearchDelegate> {
        resultsFlow.value?.let {
            return it
        }
        val delegates = delegateProviders.map { provider ->
            provider.createDelegate()
        }
        // Stored before returning, so later calls skip creation.
        resultsFlow.value = delegates
        return delegates
    }

    suspend fun search(
        query: String
    ): SearchPlumpResult = coroutineScope {
        // Delegates are queried one after another, so hits keep delegate order; for example,
        // context hits come before provider hits.
        SearchPlumpResult(
            items = getDelegateList().map { delegate ->
                delegate.search(query).resultItems
            }.flatten()
        )
    }

}
