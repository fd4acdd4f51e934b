/*
 * Pairs a serializable list of search hits with the SearchSource it is tagged with.
 */
package ru.mw.common.search.model

data class SearchResult(
    val dto: SearchResultDto,
    val source: SearchSource
)
