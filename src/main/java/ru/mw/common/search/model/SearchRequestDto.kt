/*
 * Serializable search request whose defaults are an empty query, offset 0, 500 results and an
 * empty object-type list.
 */
package ru.mw.common.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchRequestDto(
    val query: String = "",
    val from: Int = 0,
    val size: Int = 500,
    val objectTypes: List<SearchHitTypeDto> = emptyList()
)
