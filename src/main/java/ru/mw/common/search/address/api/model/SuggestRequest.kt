/*
 * Suggest query where only query is required; defaults bind to houses, ask ten results, exclude
 * nothing.
 */
package ru.mw.common.search.address.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SuggestRequest(
    val query: String,
    val boundTo: AddressBound = AddressBound.HOUSE,
    val sizeOfResponseList: Int = 10,
    val excludeRegions: List<String>? = null
)
