/*
 * Serializable search payload that holds its hits in a single items list.
 */
package ru.mw.common.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultDto(
    val items: List<SearchHitDto>
)
