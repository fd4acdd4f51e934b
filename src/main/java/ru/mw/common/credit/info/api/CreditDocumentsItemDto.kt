/*
 * Serializable entry pairing a document title with its url string.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
data class CreditDocumentsItemDto(val title: String, val url: String)
