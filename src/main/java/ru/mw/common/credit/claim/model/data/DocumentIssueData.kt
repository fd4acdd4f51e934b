/*
 * Serializable issue details of a document, in which only issueDate is non-null.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class DocumentIssueData(
    val issueDate: String,
    val issueAuthority: String?,
    val issueAuthorityCode: String?
)
