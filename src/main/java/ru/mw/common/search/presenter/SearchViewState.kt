/*
 * Immutable screen state; each state the presenter builds sets just one of these fields.
 */
package ru.mw.common.search.presenter

import ru.mw.common.search.model.SearchHitDto

data class SearchViewState(
    val initialState: Boolean = false,
    val loading: Boolean = false,
    val notFound: Boolean = false,
    val items: List<SearchHitDto> = listOf()
)
