/*
 * Serializable response model that wraps a list of document items.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer at compile time.
 */
@Serializable
data class DocumentsListDto(
    val documents: List<DocumentsItemDto>,
)
