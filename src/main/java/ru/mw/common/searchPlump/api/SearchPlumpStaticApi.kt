/*
 * Contract for fetching the default deeplink item pack, wrapped in a Result.
 */
package ru.mw.common.searchPlump.api

import ru.mw.common.searchPlump.repository.delegate.DeeplinkSearchDelegate

interface SearchPlumpStaticApi {

    suspend fun getDeeplinkDefaultItems() : Result<DeeplinkSearchDelegate.DeeplinkItemPack>

}
