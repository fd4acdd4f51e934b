/*
 * Serializable document entry that pairs a display title with its URL.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class ClaimDocument(
    val title: String,
    val url: String
)
