/*
 * Groups eleven ClaimText values, one per claim section, into a kotlinx-serializable data class.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails when any key is missing.
 */
@Serializable
data class ClaimTitles(
    val create: ClaimText,
    val name: ClaimText,
    val passport: ClaimText,
    val registrationAddress: ClaimText,
    val residenceAddress: ClaimText,
    val snils: ClaimText,
    val personalContacts: ClaimText,
    val educationFamily: ClaimText,
    val employment: ClaimText,
    val additionalContact: ClaimText,
    val confirmingDocuments: ClaimText,
)
