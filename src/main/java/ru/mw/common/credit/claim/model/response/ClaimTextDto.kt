/*
 * Carries claim titles plus a string-keyed map of help texts, read via kotlinx.serialization.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ClaimTitles

@Serializable
data class ClaimTextDto(
    val claimTitles: ClaimTitles,
    val claimFieldsHelp: Map<String, String>
)
