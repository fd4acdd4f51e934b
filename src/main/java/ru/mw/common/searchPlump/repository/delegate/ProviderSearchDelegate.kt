/*
 * Runs the query through the provider search repository once. Each returned item becomes a
 * provider hit whose link opens the payment form for that provider's id and is tagged with the
 * plumpSearch source.
 */
package ru.mw.common.searchPlump.repository.delegate

import ru.mw.common.search.data.SearchRepository
import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.SearchPlumpResult
import ru.mw.common.searchPlump.repository.model.PlumpHit.ProviderPlumpHit
import ru.mw.common.searchPlump.repository.model.SearchDelegate

class ProviderSearchDelegate(
        private val providerSearchRepository: SearchRepository
) : SearchDelegate(DelegateType.PROVIDER) {

    override suspend fun search(query: String): SearchPlumpResult {
        // The query is passed on unchanged, even when blank. Any exception the repository throws
        // reaches the caller.
        val searchResult = providerSearchRepository.search(query)

        return SearchPlumpResult(
                items = searchResult.dto.items.map {
                    // A null name falls back to a fixed title. The id goes into both the link and
                    // the id field: for example, id 123 gives
                    // "provider=123&nav_source=plumpSearch".
                    ProviderPlumpHit(
                            title = it.name ?: "Неизвестный провайдер",
                            uri = "qiwi://payment/form.action?provider=${it.data.id}&nav_source=plumpSearch",
                            id = it.data.id,
                            description = it.description,
                            data = it.data,
                            sourceType = type
                    )
                }
        )
    }
}
