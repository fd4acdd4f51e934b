/*
 * Maps a JSON object with required string keys title, urlTitlePart and url; a missing key fails
 * decoding.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DocumentsItemDto(

    @SerialName("title")
    val title: String,

    @SerialName("urlTitlePart")
    val urlTitlePart: String,

    @SerialName("url")
    val url: String
)
