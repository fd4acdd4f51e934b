/*
 * Serializable search hit that pairs an optional name, description and URI with its provider data.
 */
package ru.mw.common.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchHitDto(
    val name: String?,
    val description: String?,
    val uri: String?,
    val data: ProviderHitDto,
)
