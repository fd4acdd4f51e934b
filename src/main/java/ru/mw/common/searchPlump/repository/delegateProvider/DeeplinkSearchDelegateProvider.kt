/*
 * Builds a DeeplinkSearchDelegate from deeplink items fetched through the static api, falling back
 * to items decoded from DeeplinkSearchConfig's JSON, then passes loginRepository on to it.
 */
package ru.mw.common.searchPlump.repository.delegateProvider

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.searchPlump.api.SearchPlumpStaticApi
import ru.mw.common.searchPlump.repository.delegate.DeeplinkSearchDelegate
import ru.mw.common.searchPlump.repository.model.DeeplinkSearchConfig
import ru.mw.common.searchPlump.repository.model.SearchDelegate
import ru.mw.common.searchPlump.repository.model.SearchDelegateProvider

class DeeplinkSearchDelegateProvider(
    private val searchPlumpStaticApi: SearchPlumpStaticApi,
    private val loginRepository: ClaimTitled
) : SearchDelegateProvider {

    /**
     * Kotlin evaluates the default argument before getOrDefault runs, so the bundled JSON is
     * parsed on every call, and a decode error throws even when the api call succeeds.
     */
    override suspend fun createDelegate(): SearchDelegate {
        // The bundled list is used when the api call fails
        val items = searchPlumpStaticApi.getDeeplinkDefaultItems().getOrDefault(
            Json.decodeFromString<DeeplinkSearchDelegate.DeeplinkItemPack>(DeeplinkSearchConfig.getDeeplinkJson())
        )
        return DeeplinkSearchDelegate(items.deeplinkItems, loginRepository)
    }
}
