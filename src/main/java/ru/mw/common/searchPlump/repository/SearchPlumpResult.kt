/*
 * Holds the merged hits of one search, exposed read-only through resultItems.
 */
package ru.mw.common.searchPlump.repository

import ru.mw.common.searchPlump.repository.model.PlumpHit

data class SearchPlumpResult(
    private val items: List<PlumpHit>
) {
    val resultItems: List<PlumpHit> get() = items
}
