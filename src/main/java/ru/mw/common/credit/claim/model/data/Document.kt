/*
 * Serializable record of one identity document with its series, number and issue details.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

/**
 * Decoding requires issueDate and issueAuthority keys, though either may be null;
 * issueAuthorityCode may be omitted.
 */
@Serializable
data class Document(
    val uid: String,
    val documentType: DocumentType,
    val series: String,
    val number: String,
    val issueDate: String?,
    val issueAuthority: String?,
    val issueAuthorityCode: String? = null
)
