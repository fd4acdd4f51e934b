/*
 * Serializable container for a list of ClaimDocument entries.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class ClaimDocuments(
    val documents: List<ClaimDocument>
)
