/*
 * Abstract search source tagged with a DelegateType; its suspending search maps a query to a
 * SearchPlumpResult.
 */
package ru.mw.common.searchPlump.repository.model

import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.SearchPlumpResult

abstract class SearchDelegate(val type: DelegateType) {

    abstract suspend fun search(query: String): SearchPlumpResult

}
