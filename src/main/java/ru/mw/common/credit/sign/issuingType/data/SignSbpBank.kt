/*
 * Serializable bank entry used as the choice item type; only logoUrl may be null.
 */
package ru.mw.common.credit.sign.issuingType.data

import kotlinx.serialization.Serializable

@Serializable
data class SignSbpBank(
    val id: String,
    val name: String,
    val logoUrl: String?
)
